/*
 * Binds the video editing screen, which includes the video control layout as a nested binding. The
 * public constructor maps eleven slots using both the id table and the include table, and the
 * private one casts them, passes one local field to the superclass and attaches the included
 * binding as a child. Pending state spans both bindings: invalidateAll marks this one and the
 * child, hasPendingBindings asks the child when this one is clean, and executeBindings clears this
 * one and then runs the child's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chii.imagegl.view.video.VideoView;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView;

public class EditVideoBinding extends EditVideoBaseBinding {

    /**
     * Sized 11 to match the slot count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    public static final SparseIntArray sViewsWithIds;

    static {
        // the included video control layout sits inside the view at index 1
        sIncludes.layouts[1] = new String[]{"layout_control_video"};
        // The included binding lands in slot 2 of the bindings array.
        sIncludes.indexes[1] = new int[]{2};
        sIncludes.layoutIds[1] = new int[]{R.layout.layout_control_video};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vvEditVideoPreview, 3);
        sViewsWithIds.put(R.id.dvEditVideoValue, 4);
        sViewsWithIds.put(R.id.constEditVideoBottom, 5);
        sViewsWithIds.put(R.id.ivEditVideoBack, 6);
        sViewsWithIds.put(R.id.rcEditVideoTool, 7);
        sViewsWithIds.put(R.id.ivEditVideoSave, 8);
        sViewsWithIds.put(R.id.flEditVideoContent, 9);
        sViewsWithIds.put(R.id.ivEditVideoCompare, 10);
    }
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public EditVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: root at 0, the include's parent at 1, the include at 2 and eight ids at 3 to
        // 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private EditVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 arrives already created as the included layout's binding, so it is cast to
        // ControlVideoBaseBinding rather than to a view.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[5], (DelayView) bindings[4], (FrameLayout) bindings[9], (FrameLayout) bindings[1], (ImageView) bindings[6], (ImageView) bindings[10], (ImageView) bindings[8], (ControlVideoBaseBinding) bindings[2], (RecyclerView) bindings[7], (VideoView) bindings[3]);
        this.extraFrame.setTag(null);
        ViewDataBinding included = this.controlVideo;
        if (included != null) {
            setContainedBinding(included);
        }
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs after this binding's flags are cleared, so the child's pending work is done within
        // the same pass.
        executeBindingsOn(controlVideo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return controlVideo.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit value 2 rather than the 1 used by the other bindings here;
            // hasPendingBindings only checks for non-zero.
            this.dirtyFlags = 2;
        }
        controlVideo.invalidateAll();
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
