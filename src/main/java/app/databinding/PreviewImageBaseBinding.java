/*
 * Gives callers typed access to the preview screen's images and divider: the constructor stores
 * the views a concrete binding passes in, and ViewDataBinding receives the component, root and
 * local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the image preview layout: the preview image, the Facebook, Instagram and more share
 * buttons and the back button.
 */
public abstract class PreviewImageBaseBinding extends ViewDataBinding {
    public final ImageView previewImage;
    public final ImageView facebookImage;
    public final ImageView instagramImage;
    public final ImageView moreImage;
    public final ImageView previewBackImage;
    /**
     * Filled from the bottomView argument.
     */
    public final View divider;

    /**
     * The previewImage and other same-named parameters shadow the fields, so the this prefix in
     * the assignments is required.
     */
    public PreviewImageBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout adsView, ImageView previewImage, ImageView facebookImage, ImageView instagramImage, ImageView moreImage, ImageView previewBackImage, TextView facebookText, TextView instagramText, TextView moreText, View bottomView) {
        super(bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
        this.facebookImage = facebookImage;
        this.instagramImage = instagramImage;
        this.moreImage = moreImage;
        this.previewBackImage = previewBackImage;
        this.divider = bottomView;
    }
}
