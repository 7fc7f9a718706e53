/*
 * Application base that owns the dependency graph: the component manager builds an AppComponent
 * from the application context module and a new DataModule on first request and returns that same
 * component afterwards.
 */
package app.di;

import android.app.Application;

import app.module.DataModule;

import com.alvedex.retrocam.vintagecamera.ApplicationApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * Creates the application graph lazily through generatedComponent(); the supplier builds the root component.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              // Runs once, on the manager's first request; this is where the root component and
              // its modules are chosen.
              return new AppComponent(new ApplicationContextModule(BaseApplication.this), new DataModule());
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((AppInitializer) componentManager.generatedComponent()).initialize((ApplicationApp) this);
    // Called after the hook, so the graph is built and initialised before the base onCreate runs.
    super.onCreate();
  }
}
