package app.screen;

import androidx.databinding.ViewDataBinding;

import app.ui.base.BaseActivity;
import app.ui.base.BaseViewModel;

import e.r.f0;

/**
 * Base activity that injects its dependencies through a lazily created component manager.
 */
public abstract class InjectableActivity<T extends ViewDataBinding,
        VM extends BaseViewModel>
        extends BaseActivity<T, VM> implements i.a.b.b_2 {

    public InjectableActivity() {
        super();
        // declare custom logic for injection
        m(new ActivityInjectorCallback(this));
    }
    @Override
    public final Object e() {
        // Double-checked locking; componentManager is volatile so the second check sees writes
        // from other threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new i.a.a.c.c.a(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public f0.b_2 o() {
        // Wraps the parent's factory rather than replacing it.
        return
                h.e.b.d.a.y1(this,
                        super.o());
    }

    // FIELDS
    public volatile i.a.a.c.c.a componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;
}
