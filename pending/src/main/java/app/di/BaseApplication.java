package app.di;

import android.app.Application;

import com.alvedex.retrocam.vintagecamera.ApplicationApp;

public abstract class BaseApplication extends Application implements i.a.b.b_2 {
  /**
   * Creates the application graph lazily through e(); the anonymous supplier has no overrides.
   */
  public final i.a.a.c.c.d_2 componentManager =
      new i.a.a.c.c.d_2(
          new i.a.a.c.c.e_2() {
          });

  @Override
  public final Object e() {
    return componentManager.e();
  }

  @Override
  public void onCreate() {
    ((AppInitializer) componentManager.e()).initialize((ApplicationApp) this);
    super.onCreate();
  }
}
