/*
 * Binds the album item layout. The static id table tells mapBindings which view goes into which
 * array slot, and the private constructor casts those slots into the base binding's parameters.
 * The dirty-flag methods run a rebind cycle with no variables or observed fields, so executing
 * bindings only clears the flag.
 */
package app.databinding;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.R;

public class AlbumItemBinding extends AlbumItemBaseBinding {

    /**
     * Maps each view id to its slot in the bindings array; ids use slots 1 to 3 and slot 0 holds
     * the root layout, hence the array size of 4.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivAlbumItmThumb, 1);
        sViewsWithIds.put(R.id.tvAlbumItmName, 2);
        sViewsWithIds.put(R.id.tvAlbumItmCount, 3);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AlbumItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private AlbumItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by table position, not by order: slot 1 is the thumbnail, slot 3 the
        // count text and slot 2 the name text, matching the base parameters thumbImage, countText,
        // nameText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tagging the root with this binding lets DataBindingUtil.getBinding on the root view
        // return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
            // Any nonzero value marks the binding as pending until executeBindings resets it to 0;
            // requestRebind then schedules that run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
