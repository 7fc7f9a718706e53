package app.camera.filter;

import androidx.databinding.ViewDataBinding;

import e.r.f0;

import app.ui.base.BaseActivity;
import app.ui.base.BaseViewModel;

/**
 * Base activity that lazily creates its component manager and registers a context listener that
 * performs injection once.
 */
public abstract class BaseCameraActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<T, VM> implements i.a.b.b_2 {
    public volatile i.a.a.c.c.a componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    public BaseCameraActivity() {
        // Registered in the constructor so injection happens before the activity uses injected
        // fields.
        m(new CameraContextListener(this));
    }

    @Override
    public final Object e() {
        // Double-checked locking; componentManager is volatile so the unlocked read sees a fully
        // built instance.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new i.a.a.c.c.a(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public f0.b_2 o() {
        return h.e.b.d.a.y1(this, super.o());
    }
}
