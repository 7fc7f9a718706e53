/*
 * Binds a three-seek-bar layout under a LinearLayout root: the static table maps each seek bar id
 * to slots 1 to 3, mapBindings fills a four-slot array from the root, and the constructor passes
 * the slots to the parent in order. Pending-work state is one dirty flag, set by invalidateAll and
 * cleared by executeBindings under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.R;

import androidx.databinding.DataBindingComponent;

public class AdjustValueBindingImpl extends AdjustValueBinding  {


    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sbAdjustValue1, 1);
        sViewsWithIds.put(R.id.sbAdjustValue2, 2);
        sViewsWithIds.put(R.id.sbAdjustValue3, 3);
    }


    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public AdjustValueBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in slot 0 plus the three mapped seek bars.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views looked up once from the layout.
    private AdjustValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatSeekBar) bindings[1], (AppCompatSeekBar) bindings[2], (AppCompatSeekBar) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts with the flag set and a rebind requested, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
