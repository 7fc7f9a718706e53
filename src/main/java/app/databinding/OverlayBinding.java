/*
 * Binds the overlay picker layout: the public constructor maps nine slots, and the private one
 * casts slots 1 to 8 into the superclass, keeping slot 0 as the ConstraintLayout root. The layout
 * declares no variables, so dirtyFlags is the whole binding state: invalidateAll sets it to 1 and
 * requests a rebind, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.retrocam.vintagecamera.R;

public class OverlayBinding extends OverlayBaseBinding {

    /**
     * Slots 1 to 8, with the opacity seek bar at 4 between the title controls and the none views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivOverlayPre, 1);
        sViewsWithIds.put(R.id.tvOverlayTitle, 2);
        sViewsWithIds.put(R.id.ivOverlayNext, 3);
        sViewsWithIds.put(R.id.sbOverlayOpacity, 4);
        sViewsWithIds.put(R.id.vOverlayNone, 5);
        sViewsWithIds.put(R.id.vOverlayNoneSelected, 6);
        sViewsWithIds.put(R.id.tvOverlayNone, 7);
        sViewsWithIds.put(R.id.rcOverlay, 8);
    }
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public OverlayBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, one past index 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private OverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order puts next (3) before previous (1), then the recycler (8), seek bar (4),
        // none label (7), title (2) and the two none views (5, 6).
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[1], (RecyclerView) bindings[8], (AppCompatSeekBar) bindings[4], (TextView) bindings[7], (TextView) bindings[2], (View) bindings[5], (View) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Requests the first rebind right after the fields are set.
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
