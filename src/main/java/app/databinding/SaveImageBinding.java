/*
 * Binds the save-image layout. The static id table places ten views in slots 1 to 10 of the array
 * that mapBindings builds, with the root layout in slot 0. The private constructor casts those
 * slots and passes them to SaveImageBaseBinding. The dirty-flag methods follow the usual rebind
 * cycle, but executing it only clears the flag because nothing is bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alvedex.retrocam.vintagecamera.R;

public class SaveImageBinding extends SaveImageBaseBinding {

    /**
     * Each id's value is its slot index; the table size plus the root slot gives the 11 passed to
     * mapBindings.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSaveImagePreview, 1);
        sViewsWithIds.put(R.id.ivSaveImagePreviewBack, 2);
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.vSaveImageBottom, 4);
        sViewsWithIds.put(R.id.ivSaveImage, 5);
        sViewsWithIds.put(R.id.tvSaveImage, 6);
        sViewsWithIds.put(R.id.ivSaveImageEdit, 7);
        sViewsWithIds.put(R.id.tvSaveImageEdit, 8);
        sViewsWithIds.put(R.id.ivSaveImageShare, 9);
        sViewsWithIds.put(R.id.tvSaveImageShare, 10);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SaveImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SaveImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-parameter mapping is by table position. For example, slot 3 (adView) is the
        // Banner argument, slot 5 is saveImage and slot 1 is previewImage, so reordering the table
        // requires changing these indices too.
        super(bindingComponent, root, 0
            , (com.startapp.sdk.ads.banner.Banner) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[4]
            );
        // The root view must be a ConstraintLayout in slot 0; its tag is then cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Field initializers, including mDirtyFlags declared at the end of the class, run before
        // this line, so invalidateAll leaves the flag at 1.
        invalidateAll();
    }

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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Accepts no variables and returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
