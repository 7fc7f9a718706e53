/*
 * Click handler that flips the camera between front and back facing. It walks binding, surface,
 * renderer and pipeline, and reconfigures the controller only when the pipeline yields a camera
 * config. The flash icon is reset whether or not a switch ran.
 */
package app.camera.filter;

import android.view.View;
import android.widget.ImageView;

import chii.imagegl.view.camera.CameraSurfaceGL;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

import app.camera.Camera2Controller;
import app.camera.gl.CameraConfig;
import app.camera.gl.CameraDrawer;
import app.camera.gl.FilterRenderer;
import app.databinding.ActivityCameraBinding;

/**
 * Switches between the front and back cameras and always shows the
 * flash-off icon afterwards.
 */
public final class CameraSwitchListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CameraSwitchListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraActivity activity = this.activity;
        ActivityCameraBinding binding = activity.getBinding();
        if (binding != null) {
            CameraSurfaceGL cameraView = binding.cameraSurface;
            if (cameraView != null) {
                FilterRenderer renderer = cameraView.renderer;
                CameraDrawer drawer = renderer.filterPipeline;
                CameraConfig config;
                // With no pipeline, or no config from it, the switch is skipped entirely but the
                // icon below still resets.
                if (drawer == null) {
                    config = null;
                } else {
                    config = drawer.getCameraConfigure();
                }
                if (config != null) {
                    // Switch camera facing and reopen the camera with the flash off
                    Camera2Controller controller = renderer.cameraController;
                    // The new facing and the cleared flash flag are stored on the controller
                    // before it releases and reopens the camera.
                    controller.setFrontFacing(!controller.getFrontFacing());
                    controller.setFlashEnabled(false);
                    controller.releaseCamera();
                    controller.initializeCamera();
                    // Read after reopening: front facing sets flipped to true, back facing to
                    // false.
                    config.flipped = controller.getFrontFacing();
                }
            }
        }
        ActivityCameraBinding binding2 = activity.getBinding();
        if (binding2 != null) {
            ImageView flashIcon = binding2.flashButton;
            if (flashIcon != null) {
                flashIcon.setImageResource(R.drawable.ic_flash_off);
            }
        }
    }
}
