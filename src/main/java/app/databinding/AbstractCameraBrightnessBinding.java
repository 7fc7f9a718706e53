/*
 * Holds the views of the camera brightness layout that a concrete binding maps and passes in,
 * while subclasses supply the dirty-flag logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCameraBrightnessBinding extends ViewDataBinding {

    public final AppCompatSeekBar brightnessSeekBar;

    public AbstractCameraBrightnessBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivBrightnessCameraFocus, AppCompatSeekBar sbBrightnessCameraBrightness) {
        super(bindingComponent, root, localFieldCount);
        // Stored exactly as passed, already cast by the subclass from its mapped slot.
        this.brightnessSeekBar = sbBrightnessCameraBrightness;
    }

}
