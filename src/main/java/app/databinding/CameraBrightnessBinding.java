/*
 * Binds the camera brightness layout, which has no variables: the public constructor maps three
 * views (root, focus image, brightness seek bar), and the private one casts the two children and
 * hands them to the superclass. The dirtyFlags word is the only state: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.R;

public class CameraBrightnessBinding extends AbstractCameraBrightnessBinding {

    /**
     * Slot numbers for mapBindings: 1 for the focus image, 2 for the seek bar.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivBrightnessCameraFocus, 1);
        sViewsWithIds.put(R.id.sbBrightnessCameraBrightness, 2);
    }

    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public CameraBrightnessBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 for the root and the two ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CameraBrightnessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (AppCompatSeekBar) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings read to find the root view.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the new binding dirty so its first frame runs executeBindings.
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
