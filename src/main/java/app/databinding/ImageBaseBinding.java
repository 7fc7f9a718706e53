package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.startapp.sdk.ads.banner.Banner;

/**
 * Shared base for the image layouts; only five of the passed views are kept as fields.
 */
public abstract class ImageBaseBinding extends ViewDataBinding {

    public final ImageView previewImage;
    public final ImageView instagramImage;
    public final ImageView moreImage;
    public final ImageView previewBackImage;
    public final View bottomView;


    /**
     * Parameter order is fixed and subclasses pass views by position, so a swap silently stores
     * the wrong view.
     */
    public ImageBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Banner adsView
        , ImageView previewImage
        , ImageView facebookImage
        , ImageView instagramImage
        , ImageView moreImage
        , ImageView previewBackImage
        , TextView facebookText
        , TextView instagramText
        , TextView moreText
        , View bottomView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
        this.instagramImage = instagramImage;
        this.moreImage = moreImage;
        this.previewBackImage = previewBackImage;
        this.bottomView = bottomView;
    }
}
