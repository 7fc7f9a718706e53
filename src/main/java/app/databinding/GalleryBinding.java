/*
 * Binds the gallery layout: the public constructor maps seven slots, and the private one casts
 * slots 1 to 6 into the superclass, keeping slot 0 as the ConstraintLayout root. The layout has no
 * variables, so binding state is just dirtyFlags: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.R;

public class GalleryBinding extends GalleryBaseBinding {

    /**
     * Slot numbers 1 to 6 for the mapped children; the Group at 6 is also mapped by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivGalleryCancel, 1);
        sViewsWithIds.put(R.id.tvGalleryTitle, 2);
        sViewsWithIds.put(R.id.tvGalleryAlbum, 3);
        sViewsWithIds.put(R.id.ivGalleryAlbumDown, 4);
        sViewsWithIds.put(R.id.flGalleryContainer, 5);
        sViewsWithIds.put(R.id.groupGallerySubTitle, 6);
    }
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public GalleryBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private GalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order: frame (5), group (6), album arrow (4), cancel (1), album
        // label (3), title (2).
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (Group) bindings[6], (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starting dirty means the binding schedules its first rebind here.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true because dirtyFlags is -1 until the first executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
