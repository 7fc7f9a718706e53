/*
 * Concrete main-screen binding: a static id table gives each view a slot, mapBindings fills a
 * fourteen-slot array from the root in one pass, and the constructor casts the slots into the
 * parent's fields. With no layout variables, the only state is a dirty flag that invalidateAll
 * sets before requesting a rebind and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.retrocam.vintagecamera.R;
import com.startapp.sdk.ads.banner.Banner;

public class ActivityMainBindingImpl extends ActivityMainBinding  {


    /**
     * Slot 0 holds the root, so ids use 1 to 13; for example R.id.adView maps to slot 9, cast to
     * Banner for the parent's first view argument.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flMainTop, 1);
        sViewsWithIds.put(R.id.rcMainPreset, 2);
        sViewsWithIds.put(R.id.tvMainTitle, 3);
        sViewsWithIds.put(R.id.tvMainSubTitle, 4);
        sViewsWithIds.put(R.id.ivMainSetting, 5);
        sViewsWithIds.put(R.id.ivMainRate, 6);
        sViewsWithIds.put(R.id.tvMainTitleApp, 7);
        sViewsWithIds.put(R.id.tvMainSubtitleApp, 8);
        sViewsWithIds.put(R.id.adView, 9);
        sViewsWithIds.put(R.id.vMainBottom, 10);
        sViewsWithIds.put(R.id.tvMainGallery, 11);
        sViewsWithIds.put(R.id.ivMainCamera, 12);
        sViewsWithIds.put(R.id.frMainContainer, 13);
    }


    public final ConstraintLayout rootLayout;
    /**
     * Non-zero at start so hasPendingBindings is true before the first execution; every access
     * happens under this object's lock.
     */
    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    // Receives the views looked up once from the layout.
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Banner) bindings[9], (FrameLayout) bindings[1], (FrameLayout) bindings[13], (ImageView) bindings[12], (ImageView) bindings[6], (ImageView) bindings[5], (RecyclerView) bindings[2], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[7], (ImageView) bindings[10]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets this binding be retrieved from the root view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so changes never trigger a
        // rebind.
        return false;
    }

}
