package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The five buttons are stored under position names: flash, ratio, timer, ok and camera, in that
 * order.
 */
public abstract class CameraBottomBaseBinding extends ViewDataBinding {
    public final ImageView firstButton;
    public final ImageView secondButton;
    public final ImageView thirdButton;
    public final ImageView fourthButton;
    public final ImageView fifthButton;
    public final View divider;

    /**
     * The layout and the three text views are accepted but not stored; only the image views and
     * the divider are kept.
     */
    public CameraBottomBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout cameraBottomLayout, ImageView ivCameraBottomFlash, ImageView ivCameraBottomRatio, ImageView ivCameraBottomTimer, ImageView ivCameraBottomOk, ImageView ivCameraBottomCamera, TextView tvCameraBottomFlash, TextView tvCameraBottomRatio, TextView tvCameraBottomTimer, View vCameraBottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = ivCameraBottomFlash;
        this.secondButton = ivCameraBottomRatio;
        this.thirdButton = ivCameraBottomTimer;
        this.fourthButton = ivCameraBottomOk;
        this.fifthButton = ivCameraBottomCamera;
        this.divider = vCameraBottomDivider;
    }
}
