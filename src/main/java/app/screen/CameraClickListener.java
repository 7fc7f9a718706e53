/*
 * Click listener that forwards every click to MainActivity.requestCameraPermission; the clicked
 * view is ignored.
 */
package app.screen;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public final class CameraClickListener implements View.OnClickListener{

    public CameraClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
       requestCameraPermission(this.activity,v);
    }

    private static void requestCameraPermission(MainActivity activity, View view) {
       activity.requestCameraPermission();
    }

    /**
     * Holds the activity for as long as the listener lives.
     */
    public final MainActivity activity;
}
