/*
 * Abstract base for the save-image screen binding. The subclass passes it the banner, the save,
 * edit, preview, back and share images, three labels and the bottom view. The views kept as public
 * final fields are what screen code uses to reach them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.startapp.sdk.ads.banner.Banner;

/**
 * Base for the save-image layout; only five of the passed views are kept as fields.
 */
public abstract class SaveImageBaseBinding extends ViewDataBinding {

    public final ImageView saveImage;
    public final ImageView previewImage;
    public final ImageView previewBackImage;
    public final ImageView shareImage;
    public final View bottomView;


    public SaveImageBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Banner adsView
        , ImageView saveImage
        , ImageView editImage
        , ImageView previewImage
        , ImageView previewBackImage
        , ImageView shareImage
        , TextView saveText
        , TextView editText
        , TextView shareText
        , View bottomView
    ) {
        // Java requires the super call first; the fields are final, so this constructor is their
        // only assignment.
        super(bindingComponent, root, localFieldCount);
        this.saveImage = saveImage;
        this.previewImage = previewImage;
        this.previewBackImage = previewBackImage;
        this.shareImage = shareImage;
        this.bottomView = bottomView;
    }
}
