package app.screen.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the save button tap in [SaveImageFragment]'s layout.
 * When a path is already available the tap shows a toast that the image was saved;
 * otherwise it triggers a save and feeds the result to [SaveToastShower].
 */
public final class SaveToastListener implements View.OnClickListener {
    public final SaveImageFragment owner;

    public SaveToastListener(SaveImageFragment owner) {
        this.owner = owner;
    }

    /**
     * An empty path counts as unsaved, the same rule as SaveOrShareListener.
     */
    @Override
    public final void onClick(View v) {
        final SaveImageFragment fragment = owner;
        int initialPosition = SaveImageFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String path = fragment.getViewModel().savedPath;
        if (path == null || path.length() == 0) {
            Bitmap bitmap = fragment.bitmap;
            // With no bitmap and no saved path the tap does nothing.
            if (bitmap != null) {
                // The toast for a fresh save comes from SaveToastShower after the save finishes.
                fragment.getViewModel().saveBitmap(bitmap, new SaveToastShower(fragment));
            }
        } else {
            Context context = fragment.requireContext();
            String message = "\u1ea2nh \u0111\u00e3 \u0111\u01b0\u1ee3c l\u01b0u th\u00e0nh c\u00f4ng";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
