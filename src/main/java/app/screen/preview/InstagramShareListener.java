package app.screen.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the second social action tap in the preview sheet.
 */
public final class InstagramShareListener implements View.OnClickListener {
    public final PreviewImageFragment owner;

    /**
     * The view holds this listener, so it keeps the fragment reachable while the view lives.
     */
    public InstagramShareListener(PreviewImageFragment owner) {
        this.owner = owner;
    }

    /**
     * Shares the image with the target package held in the fragment's second package field.
     */
    @Override
    public final void onClick(View v) {
        final PreviewImageFragment fragment = owner;
        int initialPosition = PreviewImageFragment.DEFAULT_FLAG;
        // Throws if the listener was built with a null owner, before any share starts.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Package comes from the fragment, so changing that field changes this button's target.
        fragment.shareImage(fragment.instagramPackage);
    }
}
