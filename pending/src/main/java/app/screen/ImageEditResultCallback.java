package app.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.editimage.EditImageFragment;

import b.v.c.t;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

/**
 * Handles the image editor result by opening EditImageFragment with the returned image data.
 */
public final class ImageEditResultCallback implements e.a.e.b_2 {
    public ImageEditResultCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void a(Object obj) {
        editImageResult(this.activity, (e.a.e.a) obj);
    }

    private static void editImageResult(MainActivity activity, e.a.e.a result) {
        // -1 is the RESULT_OK code
        if (result.a_4 == -1) {
            Intent data = result.b;
            String path;
            if (data == null) {
                path = null;
            } else {
                path = data.getStringExtra("EXTRA_PATH_IMAGE");
            }
            // An empty or missing path skips navigation entirely.
            if (path != null && path.length() != 0) {
                Uri uri = Uri.parse(path);
                Intent widthData = result.b;
                int width;
                if (widthData == null) {
                    width = 0;
                } else {
                    Context baseContext = activity.getBaseContext();
                    // A missing width extra falls back to the value from e.u.a.k; only a null
                    // intent gives 0.
                    width = widthData.getIntExtra("EXTRA_WIDTH_IMAGE", e.u.a.k(baseContext));
                }
                Intent heightData = result.b;
                int height;
                if (heightData == null) {
                    height = 0;
                } else {
                    Context baseContext = activity.getBaseContext();
                    height = heightData.getIntExtra("EXTRA_HEIGHT_IMAGE", e.u.a.k(baseContext));
                }
                Intent orientationData = result.b;
                // The orientation defaults to 0 when it is absent.
                int orientation = orientationData != null
                        ? orientationData.getIntExtra("EXTRA_ORIENTATION_IMAGE", 0) : 0;
                EditImageFragment fragment = new EditImageFragment();
                String simpleName = t.a(EditImageFragment.class).c();
                // Falls back to a fixed tag when the class name cannot be resolved.
                String tag = simpleName == null ? "EditImageFragment" : simpleName;
                Bundle bundle = new Bundle();
                // The fragment gets the path back as a string, so these keys must match what
                // EditImageFragment reads.
                bundle.putString("EXTRA_PATH_IMAGE", String.valueOf(uri));
                bundle.putInt("EXTRA_ORIENTATION_IMAGE", orientation);
                bundle.putInt("EXTRA_HEIGHT_IMAGE", height);
                bundle.putInt("EXTRA_WIDTH_IMAGE", width);
                activity.replaceFragment(R.id.frMainContainer, fragment, tag, bundle, true);
            }
        }
    }
    public final MainActivity activity;
}
