/*
 * Holds the gallery screen's views: the container frame, the subtitle group, the cancel button and
 * the album label, assigned once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class GalleryBaseBinding extends ViewDataBinding {
    public final FrameLayout containerFrame;
    /**
     * A ConstraintLayout Group, so changing its visibility applies to every view it references.
     */
    public final Group subTitleGroup;
    public final ImageView cancelButton;
    public final TextView albumText;

    /**
     * Arguments are already cast by the subclass.
     */
    public GalleryBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flGalleryContainer, Group groupGallerySubTitle, ImageView ivGalleryAlbumDown, ImageView ivGalleryCancel, TextView tvGalleryAlbum, TextView tvGalleryTitle) {
        super(bindingComponent, root, localFieldCount);
        this.containerFrame = flGalleryContainer;
        this.subTitleGroup = groupGallerySubTitle;
        this.cancelButton = ivGalleryCancel;
        this.albumText = tvGalleryAlbum;
    }
}
