/*
 * Binds the mix-colour adjustment layout: eight swatch image views and three ColorSeekBars are
 * looked up once into a twelve-slot array keyed by the static id table, then handed to the parent
 * constructor. As in the other bindings, a dirty flag set by invalidateAll and cleared by
 * executeBindings is the only binding state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.widgets.ColorSeekBar;

import androidx.databinding.DataBindingComponent;

public class AdjustMixColorBindingImpl extends AdjustMixColorBinding  {


    /**
     * Slots 1 to 8 are the colour swatches and 9 to 11 the hue, saturation and light seek bars;
     * slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vAdjustMixColorRed, 1);
        sViewsWithIds.put(R.id.vAdjustMixColorOrange, 2);
        sViewsWithIds.put(R.id.vAdjustMixColorYellow, 3);
        sViewsWithIds.put(R.id.vAdjustMixColorGreen, 4);
        sViewsWithIds.put(R.id.vAdjustMixColorCyan, 5);
        sViewsWithIds.put(R.id.vAdjustMixColorBlue, 6);
        sViewsWithIds.put(R.id.vAdjustMixColorPurple, 7);
        sViewsWithIds.put(R.id.vAdjustMixColorPink, 8);
        sViewsWithIds.put(R.id.sbAdjustMixColorHue, 9);
        sViewsWithIds.put(R.id.sbAdjustMixColorSaturation, 10);
        sViewsWithIds.put(R.id.sbAdjustMixColorLight, 11);
    }


    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public AdjustMixColorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // Receives the views looked up once from the layout.
    private AdjustMixColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameter list, not slot order: the seek bars go 9,
        // 11, 10 (hue, light, saturation), then the swatches 6, 5, 4, 2, 8, 7, 1, 3 (blue, cyan,
        // green, orange, pink, purple, red, yellow).
        super(bindingComponent, root, 0, (ColorSeekBar) bindings[9], (ColorSeekBar) bindings[11], (ColorSeekBar) bindings[10], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[8], (ImageView) bindings[7], (ImageView) bindings[1], (ImageView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag and schedules the first rebind.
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
