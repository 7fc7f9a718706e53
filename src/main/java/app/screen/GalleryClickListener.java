/*
 * Click listener that forwards every click to MainActivity.requestStoragePermission, ignoring
 * which view was clicked.
 */
package app.screen;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public final class GalleryClickListener implements View.OnClickListener{

    public GalleryClickListener(MainActivity activity) {
        super();
        this.activity = (activity);
    }
    @Override
    public final void onClick(View v) {
        requestStoragePermission(activity, v);
    }

    private static void requestStoragePermission(MainActivity activity, View view) {
        activity.requestStoragePermission();
    }
    /**
     * A strong reference to the activity, kept for the listener's lifetime.
     */
    public final MainActivity activity;
}
