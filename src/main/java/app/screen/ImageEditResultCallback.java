/*
 * Handles the result of an image-edit activity. On RESULT_OK with a non-empty EXTRA_PATH_IMAGE, it
 * reads width, height and orientation extras with defaults. It packs these into a bundle and adds
 * a new EditImageFragment to the main container, tagged with the fragment's simple class name. Any
 * other result is ignored.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.editimage.EditImageFragment;

import e.util.BitmapUtilsKt;

import kotlin.jvm.internal.Reflection;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public final class ImageEditResultCallback implements ActivityResultCallback<ActivityResult> {
    public ImageEditResultCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void onActivityResult(ActivityResult result) {
        editImageResult(this.activity, result);
    }

    private static void editImageResult(MainActivity activity, ActivityResult result) {
        // Canceled or any other non-OK result codes do nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String path;
            if (data == null) {
                path = null;
            } else {
                path = data.getStringExtra("EXTRA_PATH_IMAGE");
            }
            // A null intent or an empty path ends here without opening the editor.
            if (path != null && path.length() != 0) {
                // The path is parsed as a Uri and written back as its string form in the bundle.
                Uri uri = Uri.parse(path);
                Intent widthData = result.getData();
                int width;
                if (widthData == null) {
                    width = 0;
                } else {
                    Context baseContext = activity.getBaseContext();
                    // A missing width extra falls back to the screen width; only a null
                    // intent gives 0.
                    width = widthData.getIntExtra("EXTRA_WIDTH_IMAGE", BitmapUtilsKt.getScreenWidth(baseContext));
                }
                Intent heightData = result.getData();
                int height;
                // The intent was already non-null when the path was read; each extra still
                // re-reads getData and checks for null on its own.
                if (heightData == null) {
                    height = 0;
                } else {
                    Context baseContext = activity.getBaseContext();
                    // A null intent gives 0; a missing height extra falls back to getScreenWidth,
                    // the same default used for width.
                    height = heightData.getIntExtra("EXTRA_HEIGHT_IMAGE", BitmapUtilsKt.getScreenWidth(baseContext));
                }
                Intent orientationData = result.getData();
                // A missing orientation extra and a null intent both give 0.
                int orientation = orientationData != null
                        ? orientationData.getIntExtra("EXTRA_ORIENTATION_IMAGE", 0) : 0;
                EditImageFragment fragment = new EditImageFragment();
                String simpleName = Reflection.getOrCreateKotlinClass(EditImageFragment.class).getSimpleName();
                // The Kotlin simple name is null only for anonymous or local classes, and the
                // literal then keeps the tag stable.
                String tag = simpleName == null ? "EditImageFragment" : simpleName;
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PATH_IMAGE", String.valueOf(uri));
                bundle.putInt("EXTRA_ORIENTATION_IMAGE", orientation);
                bundle.putInt("EXTRA_HEIGHT_IMAGE", height);
                bundle.putInt("EXTRA_WIDTH_IMAGE", width);
                // The bundle carries the path, orientation, height and width under the same keys
                // the result used.
                activity.addFragmentToContainer(R.id.frMainContainer, fragment, tag, bundle, true);
            }
        }
    }
    public final MainActivity activity;
}
