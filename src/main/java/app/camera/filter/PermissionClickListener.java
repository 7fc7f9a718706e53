/*
 * Click handler that opens the gallery picker inside the camera activity once storage read
 * permission is held. It checks each listed permission and, only when all are granted, adds a
 * GalleryFragment in image state whose selection goes to a ResultIntentHandler. Otherwise the
 * click does nothing.
 */
package app.camera.filter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.gallery.view.GalleryFragment;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public PermissionClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraActivity activity = this.activity;
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
        // Sum of the permission check results; 0 only when every permission is granted
        int resultSum;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // API 22 and below grant permissions at install time, so no runtime check is made.
            resultSum = 0;
        } else {
            resultSum = 0;
            for (String permission : permissions) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so one denial gives -1.
                resultSum += ContextCompat.checkSelfPermission(activity, permission);
            }
        }
        if (resultSum == 0) {
            GalleryFragment galleryFragment = new GalleryFragment();
            galleryFragment.setOnItemSelected(new ResultIntentHandler(activity));
            Bundle bundle = new Bundle();
            bundle.putString("KEY_STATE", "STATE_IMAGE");
            galleryFragment.setArguments(bundle);
            activity.addFragment(galleryFragment);
        }
    }
}
