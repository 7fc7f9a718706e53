/*
 * Concrete camera-screen binding: a static table assigns each view id a slot,
 * ViewDataBinding.mapBindings walks the root once to fill a thirteen-slot array, and the
 * constructor casts the slots into the parent's fields. The layout has no variables, so binding
 * work reduces to a dirty flag: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it and forwards to the focus stub's binding once that stub is inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import chii.imagegl.view.camera.CameraSurfaceGL;

import com.alvedex.retrocam.vintagecamera.R;
import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityCameraBindingImpl extends ActivityCameraBinding  {


    /**
     * Slot 0 is the root layout, so ids start at 1; for example R.id.frCamera maps to slot 1,
     * which the constructor casts to CameraSurfaceGL.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frCamera, 1);
        sViewsWithIds.put(R.id.vsCameraFocus, 2);
        sViewsWithIds.put(R.id.vCameraOverlayCapture, 3);
        sViewsWithIds.put(R.id.dvCameraeValue, 4);
        sViewsWithIds.put(R.id.tvCameraTimeDelay, 5);
        sViewsWithIds.put(R.id.rcCameraFilter, 6);
        sViewsWithIds.put(R.id.ivCameraBackground, 7);
        sViewsWithIds.put(R.id.ivCameraImageRecent, 8);
        sViewsWithIds.put(R.id.ivCameraSwitch, 9);
        sViewsWithIds.put(R.id.ivCameraFlash, 10);
        sViewsWithIds.put(R.id.ivCameraClose, 11);
        sViewsWithIds.put(R.id.frContainer, 12);
    }


    public final ConstraintLayout rootLayout;
    /**
     * Starts non-zero so a new binding reports pending work; it is read and written only under
     * this object's lock.
     */
    public long mDirtyFlags = -1L;

    public ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // Receives the views looked up once from the layout.
    private ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DelayView) bindings[4], (CameraSurfaceGL) bindings[1], (FrameLayout) bindings[12], (ImageView) bindings[7], (ImageView) bindings[11], (ImageView) bindings[10], (CircleImageView) bindings[8], (ImageView) bindings[9], (RecyclerView) bindings[6], (TextView) bindings[5], (View) bindings[3], new ViewStubProxy((ViewStub) bindings[2]));
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Links the stub proxy to this binding so the focus layout, when inflated, is bound
        // through it.
        this.cameraFocusStub.setContainingBinding(this);
        // Tags the root so this binding can later be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Null until the stub is inflated; afterwards its pending bindings run together with this
        // one.
        if (this.cameraFocusStub.getBinding() != null) {
            executeBindingsOn(this.cameraFocusStub.getBinding());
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
