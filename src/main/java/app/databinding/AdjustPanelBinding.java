/*
 * Binds the adjust panel layout, which has a recycler, a seek bar and two view stubs but no
 * variables. The public constructor maps five views out of the inflated tree, and the private one
 * casts them into the superclass. After that, dirtyFlags records whether a rebind is pending, and
 * executeBindings clears it and pushes pending work into any stub layout already inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.retrocam.vintagecamera.R;

public class AdjustPanelBinding extends FilterAdjustBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vsAdjustMixColor, 1);
        sViewsWithIds.put(R.id.vsAdjustLevel, 2);
        sViewsWithIds.put(R.id.sbAdjustValue, 3);
        sViewsWithIds.put(R.id.rcAdjust, 4);
    }
    public final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so a pending rebind is reported until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public AdjustPanelBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers the root plus the four mapped slots; it must exceed the highest slot,
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AdjustPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are the vsAdjustLevel and vsAdjustMixColor stubs, each wrapped in a
        // ViewStubProxy before it is inflated.
        super(bindingComponent, root, 0, (RecyclerView) bindings[4], (AppCompatSeekBar) bindings[3], new ViewStubProxy((ViewStub) bindings[2]), new ViewStubProxy((ViewStub) bindings[1]));
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // both view stubs report to this binding as their containing binding
        this.firstStub.setContainingBinding(this);
        this.secondStub.setContainingBinding(this);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // A stub's binding stays null until its layout has been inflated, so uninflated stubs are
        // skipped.
        ViewDataBinding firstView = this.firstStub.getBinding();
        if (firstView != null) {
            firstView.executePendingBindings();
        }
        ViewDataBinding secondView = this.secondStub.getBinding();
        if (secondView != null) {
            secondView.executePendingBindings();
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
