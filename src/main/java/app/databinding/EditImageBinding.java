/*
 * Binds the image editing screen: the public constructor maps twelve slots from the inflated tree,
 * and the private one casts eleven of them into the superclass and keeps slot 0 as the
 * RelativeLayout root. No variables exist, so binding work is just the dirtyFlags word, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView;

public class EditImageBinding extends EditImageBaseBinding {

    /**
     * Ids of the eleven child views and their slots 1 to 11; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.glvEditImage, 1);
        sViewsWithIds.put(R.id.dvEditImageValue, 2);
        sViewsWithIds.put(R.id.constEditImageBottom, 3);
        sViewsWithIds.put(R.id.ivEditImageBack, 4);
        sViewsWithIds.put(R.id.ivEditImageFilter, 5);
        sViewsWithIds.put(R.id.ivEditImageEffect, 6);
        sViewsWithIds.put(R.id.ivEditImageAdjust, 7);
        sViewsWithIds.put(R.id.ivEditImageOverlay, 8);
        sViewsWithIds.put(R.id.ivEditImageSave, 9);
        sViewsWithIds.put(R.id.flEditImageContent, 10);
        sViewsWithIds.put(R.id.ivEditImageCompare, 11);
    }

    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public EditImageBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots, one more than the highest index 11, as mapBindings needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private EditImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order: slot 3 first as the
        // ConstraintLayout, slot 2 as the DelayView, slots 10 and 1 as FrameLayouts, then slots 7,
        // 4, 11, 6, 5, 8 and 9 as ImageViews.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (DelayView) bindings[2], (FrameLayout) bindings[10], (FrameLayout) bindings[1], (ImageView) bindings[7], (ImageView) bindings[4], (ImageView) bindings[11], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[8], (ImageView) bindings[9]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, means a rebind is pending.
            return this.dirtyFlags != 0;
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
