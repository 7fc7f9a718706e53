/*
 * Shares the image once it has a saved path, and saves it otherwise. A non-empty savedPath in the
 * fragment's view model goes straight to shareImage. A null or empty path makes the view model
 * save the fragment's bitmap, with a SavedPathListener as the completion callback.
 */
package app.screen.save;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Shares the saved image, or saves the bitmap first when there is no saved path yet. */
public final class SaveOrShareListener implements View.OnClickListener {
    public final SaveImageFragment owner;

    public SaveOrShareListener(SaveImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final SaveImageFragment fragment = owner;
        int flags = SaveImageFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String path = fragment.getViewModel().savedPath;
        // Null and an empty string both count as "not saved yet".
        boolean hasPath = false;
        if (path != null) {
            hasPath = path.length() != 0;
        }
        if (hasPath) {
            // The path is read again from the view model; checkNotNull throws if it turned null
            // after the check above.
            String currentPath = fragment.getViewModel().savedPath;
            Intrinsics.checkNotNull(currentPath);
            fragment.shareImage(currentPath);
        } else {
            Bitmap bitmap = fragment.bitmap;
            // Without a bitmap there is nothing to save, so the tap does nothing.
            if (bitmap != null) {
                fragment.getViewModel().saveBitmap(bitmap, new SavedPathListener(fragment));
            }
        }
    }
}
