/*
 * Contract the activity's generated component is cast to for injecting a CameraActivity.
 */
package app.camera.filter;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

public interface CameraInjector {
  void injectInto(CameraActivity activity);
}
