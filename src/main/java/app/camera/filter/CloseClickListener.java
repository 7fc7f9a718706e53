/*
 * Click handler that finishes the camera activity it was built with; the clicked view is ignored.
 */
package app.camera.filter;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CloseClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
