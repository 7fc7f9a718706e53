/*
 * Declares the camera screen's view binding: typed references to the layout's views, filled once
 * by a subclass constructor and never reassigned. The base ViewDataBinding receives the binding
 * component, root view and local field count, and the remaining arguments are stored straight into
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import chii.imagegl.view.camera.CameraSurfaceGL;

import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityCameraBinding extends ViewDataBinding {

    public final DelayView delayValue;

    public final CameraSurfaceGL cameraSurface;

    public final FrameLayout container;

    public final ImageView closeButton;

    public final ImageView flashButton;

    public final CircleImageView recentImage;

    public final ImageView switchButton;

    public final RecyclerView filterList;

    public final TextView timeDelayText;

    public final View captureOverlay;

    /**
     * Proxy around a ViewStub: the focus layout is inflated only on demand, and its binding stays
     * null until then.
     */
    public final ViewStubProxy cameraFocusStub;

    /**
     * Arguments arrive already cast by the caller; each stored one becomes a final field, so these
     * references cannot be swapped later.
     */
    public ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, DelayView delayValue, CameraSurfaceGL cameraSurface, FrameLayout container, ImageView background, ImageView closeButton, ImageView flashButton, CircleImageView recentImage, ImageView switchButton, RecyclerView filterList, TextView timeDelayText, View captureOverlay, ViewStubProxy cameraFocusStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delayValue = delayValue;
        this.cameraSurface = cameraSurface;
        this.container = container;
        this.closeButton = closeButton;
        this.flashButton = flashButton;
        this.recentImage = recentImage;
        this.switchButton = switchButton;
        this.filterList = filterList;
        this.timeDelayText = timeDelayText;
        this.captureOverlay = captureOverlay;
        this.cameraFocusStub = cameraFocusStub;
    }
}
