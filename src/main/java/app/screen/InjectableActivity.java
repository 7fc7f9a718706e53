/*
 * Base activity that sets up Hilt injection. Its constructor registers a context-available
 * listener, which later asks for the activity component and injects the activity once.
 * generatedComponent creates the component manager lazily and at most once across threads. The
 * default ViewModel factory is wrapped with Hilt's activity factory.
 */
package app.screen;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;
import app.ui.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity<T extends ViewDataBinding,
        VM extends BaseViewModel>
        extends BaseActivity<T, VM> implements GeneratedComponentManager<Object> {

    public InjectableActivity() {
        super();
        // declare custom logic for injection
        addOnContextAvailableListener(new ActivityInjectorCallback(this));
    }
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a manager built in one thread visible
        // to others, and the second null check under componentLock stops two threads from each
        // creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework default so ViewModels requested through this activity can be created
        // by Hilt.
        return
                DefaultViewModelFactories.getActivityFactory(this,
                        super.getDefaultViewModelProviderFactory());
    }

    // FIELDS
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read and set by ActivityInjectorCallback so injection happens only once per instance.
     */
    public boolean injected = false;
}
