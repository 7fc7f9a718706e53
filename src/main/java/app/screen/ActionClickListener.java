package app.screen;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

/**
 * Clicking asks the activity for camera permission.
 */
public final class ActionClickListener implements View.OnClickListener{

    public ActionClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
       actionListener(this.activity,v);
    }

    private static void actionListener(MainActivity activity, View view) {
       activity.requestCameraPermission();
    }

    public final MainActivity activity;
}
