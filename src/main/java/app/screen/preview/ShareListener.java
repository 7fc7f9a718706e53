package app.screen.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the action tap in the preview sheet that shares without a target package.
 */
public final class ShareListener implements View.OnClickListener {
    public final PreviewImageFragment owner;

    public ShareListener(PreviewImageFragment owner) {
        this.owner = owner;
    }

    /**
     * Shares the image with no target package set.
     */
    @Override
    public final void onClick(View v) {
        final PreviewImageFragment fragment = owner;
        int initialPosition = PreviewImageFragment.DEFAULT_FLAG;
        // Throws if the listener was built with a null owner, before shareImage is reached.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Null is passed on purpose as the no-package case of shareImage.
        fragment.shareImage(null);
    }
}
