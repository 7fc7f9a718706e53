package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvedex.retrocam.vintagecamera.R;

import e.l.c;

public class GalleryItemBindingImpl extends GalleryItemBinding  {


    /**
     * Slot 0 is the root, so two mapped views need an array of 3.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivGalleryItmThumb, 1);
        sViewsWithIds.put(R.id.tvGalleryItmDuration, 2);
    }


    public final FrameLayout rootLayout;
    public long mDirtyFlags = -1L;

    public GalleryItemBindingImpl(c bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views looked up once from the layout.
    private GalleryItemBindingImpl(c bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 must match the ids mapped above.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag so the first frame binds.
        f();
    }

    @Override
    public void a() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }


    @Override
    public boolean e() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Marks the whole binding dirty and requests execution.
     */
    @Override
    public void f() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        k();
    }


}
