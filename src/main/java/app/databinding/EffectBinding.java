/*
 * Binds the effect picker layout: the public constructor maps six slots from the inflated view
 * tree, and the private one casts slots 1 to 5 into the superclass and keeps slot 0 as the
 * ConstraintLayout root. With no variables, binding is only a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.retrocam.vintagecamera.R;

public class EffectBinding extends EffectBaseBinding {

    /**
     * Slots 1 to 5 for the seek bar, the two none views, the none label and the recycler.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sbEffectValue, 1);
        sViewsWithIds.put(R.id.vEffectNone, 2);
        sViewsWithIds.put(R.id.vEffectNoneSelected, 3);
        sViewsWithIds.put(R.id.tvEffectNone, 4);
        sViewsWithIds.put(R.id.rcEffect, 5);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public EffectBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, enough for the highest index 5 plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private EffectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order: recycler (5), seek bar (1), label (4), then the none and
        // selected views (2, 3).
        super(bindingComponent, root, 0, (RecyclerView) bindings[5], (AppCompatSeekBar) bindings[1], (TextView) bindings[4], (View) bindings[2], (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true until the scheduled rebind runs.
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
