/*
 * Hook that BaseApplication.onCreate calls with the application before super.onCreate.
 */
package app.di;

import com.alvedex.retrocam.vintagecamera.ApplicationApp;

public interface AppInitializer {
  void initialize(ApplicationApp app);
}
