/*
 * Click handler that toggles the torch for the back camera and updates the flash icon. For a
 * back-facing controller it flips the flash flag, writes FLASH_MODE_TORCH or FLASH_MODE_OFF into
 * the capture request builder and resubmits the preview request. A front-facing controller is left
 * unchanged. The icon follows the controller's flag as read after the toggle.
 */
package app.camera.filter;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.View;
import android.widget.ImageView;

import chii.imagegl.view.camera.CameraSurfaceGL;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

import app.camera.Camera2Controller;
import app.camera.gl.FilterRenderer;
import app.databinding.ActivityCameraBinding;

public final class FlashButtonListener implements View.OnClickListener {
    public final CameraActivity activity;

    public FlashButtonListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraActivity activity = this.activity;
        ActivityCameraBinding binding = activity.getBinding();
        // Stays false when the binding or camera surface is missing, so the icon then shows flash
        // off.
        boolean flashOn = false;
        if (binding != null) {
            CameraSurfaceGL cameraView = binding.cameraSurface;
            if (cameraView != null) {
                FilterRenderer renderer = cameraView.renderer;
                Camera2Controller controller = renderer.cameraController;
                boolean frontFacing = controller.getFrontFacing();
                // Front cameras skip the toggle, keeping the current flag; the icon below still
                // reflects it.
                if (!frontFacing) {
                    try {
                        boolean newFlashOn;
                        if (!controller.getFlashEnabled()) {
                            newFlashOn = true;
                        } else {
                            newFlashOn = false;
                        }
                        // The flag is stored before the request is pushed, so if the push throws,
                        // the icon still follows the new flag.
                        controller.setFlashEnabled(newFlashOn);
                        if (!frontFacing) {
                            if (!newFlashOn) {
                                CaptureRequest.Builder builder = controller.getCaptureRequestBuilder();
                                if (builder != null) {
                                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                                }
                                controller.updatePreviewRequest();
                            } else {
                                CaptureRequest.Builder builder = controller.getCaptureRequestBuilder();
                                if (builder != null) {
                                    // Torch keeps the light on for the preview; e.g. flag false
                                    // becomes true, the builder gets FLASH_MODE_TORCH, and
                                    // updatePreviewRequest runs even if the builder was null.
                                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                                }
                                controller.updatePreviewRequest();
                            }
                        }
                    } catch (CameraAccessException e) {
                        // Access failures are only logged; the click still goes on to update the
                        // icon.
                        e.printStackTrace();
                    }
                }
                // Read back from the controller rather than newFlashOn, so the front-facing path
                // also reports the current flag.
                flashOn = renderer.cameraController.getFlashEnabled();
            }
        }
        ActivityCameraBinding binding2 = activity.getBinding();
        if (binding2 != null) {
            ImageView flashIcon = binding2.flashButton;
            if (flashIcon != null) {
                flashIcon.setImageResource(flashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
            }
        }
    }
}
