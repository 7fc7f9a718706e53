/*
 * Binds the filter picker layout: the public constructor maps eight slots, and the private one
 * casts slots 1 to 7 into the superclass, keeping slot 0 as the ConstraintLayout root. No
 * variables are declared, so the only state is dirtyFlags, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.retrocam.vintagecamera.R;

public class FilterBinding extends FilterBaseBinding {

    /**
     * Slots follow the table: 1 previous, 2 title, 3 next, 4 and 5 the none views, 6 the none
     * label, 7 the recycler.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivFilterPre, 1);
        sViewsWithIds.put(R.id.tvFilterTitle, 2);
        sViewsWithIds.put(R.id.ivFilterNext, 3);
        sViewsWithIds.put(R.id.vFilterNone, 4);
        sViewsWithIds.put(R.id.vFilterNoneSelected, 5);
        sViewsWithIds.put(R.id.tvFilterNone, 6);
        sViewsWithIds.put(R.id.rcFilter, 7);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public FilterBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, one past the highest index 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first because the superclass takes the next button before the previous one
        // at slot 1.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[1], (RecyclerView) bindings[7], (TextView) bindings[6], (TextView) bindings[2], (View) bindings[4], (View) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes the binding retrievable from the root view.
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
