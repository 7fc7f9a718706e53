/*
 * Declares the main screen's view binding, keeping typed references to its frames, icons, preset
 * list and text views as final fields. The base class receives the binding component, root and
 * local field count, and each kept view is assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final FrameLayout topFrame;

    public final FrameLayout containerFrame;

    public final ImageView cameraIcon;

    public final ImageView rateIcon;

    public final ImageView settingIcon;

    public final RecyclerView presetList;

    public final TextView galleryText;

    public final TextView subtitleText;

    /**
     * Called by ActivityMainBindingImpl with views already cast from its lookup array.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner adView, FrameLayout topFrame, FrameLayout containerFrame, ImageView cameraIcon, ImageView rateIcon, ImageView settingIcon, RecyclerView presetList, TextView galleryText, TextView subtitleText, TextView subtitleApp, TextView title, TextView titleApp, ImageView bottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topFrame = topFrame;
        this.containerFrame = containerFrame;
        this.cameraIcon = cameraIcon;
        this.rateIcon = rateIcon;
        this.settingIcon = settingIcon;
        this.presetList = presetList;
        this.galleryText = galleryText;
        this.subtitleText = subtitleText;
    }
}
