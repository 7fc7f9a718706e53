/*
 * Binds the image preview layout, which has a preview image, a back button, an ads container, a
 * bottom bar and three icon-and-label share actions. mapBindings fills an 11-slot array from the
 * id table, and the private constructor casts each slot to its view type. It hands the slots to
 * the base binding in the base's parameter order. The binding has no variables, so a rebind only
 * clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alvedex.retrocam.vintagecamera.R;

public class PreviewImageBinding extends PreviewImageBaseBinding {

    /**
     * Ten view ids take slots 1 to 10, and slot 0 holds the root layout, so mapBindings is asked
     * for 11 slots.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivPreviewImage, 1);
        sViewsWithIds.put(R.id.ivPreviewImagePreviewBack, 2);
        sViewsWithIds.put(R.id.ads_view, 3);
        sViewsWithIds.put(R.id.vPreviewImageBottom, 4);
        sViewsWithIds.put(R.id.ivPreviewImageFb, 5);
        sViewsWithIds.put(R.id.tvPreviewImageFb, 6);
        sViewsWithIds.put(R.id.ivPreviewImageIns, 7);
        sViewsWithIds.put(R.id.tvPreviewImageIns, 8);
        sViewsWithIds.put(R.id.ivPreviewImageMore, 9);
        sViewsWithIds.put(R.id.tvPreviewImageMore, 10);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PreviewImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private PreviewImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 3 (the
        // ads_view RelativeLayout) goes first, and slot 4 (the bottom View) goes last.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 comes from the root layout, which must be a ConstraintLayout or this cast throws.
        this.rootLayout.setTag(null);

        // Registers this binding on the root so DataBindingUtil.getBinding can retrieve it from
        // the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * No expressions are bound, so a pending rebind only resets the flags under the same lock that
     * invalidateAll uses.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting the flag to 1 makes hasPendingBindings report true until the rebind requested here
     * runs executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every id, because this layout declares no binding variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
