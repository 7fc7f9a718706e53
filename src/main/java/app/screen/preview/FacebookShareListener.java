/*
 * Shares the preview image to the app package stored in the owning fragment's facebookPackage
 * field. This differs from ShareListener, which passes null instead of a package.
 */
package app.screen.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the first social action tap in the preview sheet.
 */
public final class FacebookShareListener implements View.OnClickListener {
    public final PreviewImageFragment owner;

    public FacebookShareListener(PreviewImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final PreviewImageFragment fragment = owner;
        int initialPosition = PreviewImageFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.shareImage(fragment.facebookPackage);
    }
}
