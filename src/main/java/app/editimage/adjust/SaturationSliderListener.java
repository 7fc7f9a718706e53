/*
 * Reacts to colour seek bar changes by scaling progress into a fraction. It stores that fraction
 * in the green field of the overlayInfo of the selected item's parent. It then asks the fragment
 * to refresh the mix values, but only when the stored value differs.
 */
package app.editimage.adjust;

import app.camera.mix.RgbValue;
import app.model.editor.TrackItem;

import com.alvedex.retrocam.vintagecamera.screen.widgets.ColorSeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SaturationSliderListener implements ColorSeekBar.OnColorChangedListener {
    public final AdjustFragment owner;

    public SaturationSliderListener(AdjustFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int progress, int alpha, int color) {
        final AdjustFragment fragment = this.owner;
        // Progress 50 gives 0.5 and 100 gives 1.0.
        float value = progress / 100.0F;
        TrackItem wrapper = fragment.getViewModel().getSelectedItem();
        RgbValue target = null;
        TrackItem item;
        RgbValue rgb;
        Float current;
        // Any null link in the chain of selected item, parent and overlayInfo leaves current null.
        if (wrapper != null && (item = wrapper.parent) != null && (rgb = item.overlayInfo) != null) {
            current = rgb.green;
        } else {
            current = null;
        }

        // Only update and refresh when the value actually changed
        if (!Intrinsics.areEqual(value, current)) {
            TrackItem selected = fragment.getViewModel().getSelectedItem();
            if (selected != null) {
                TrackItem parent = selected.parent;
                if (parent != null) {
                    target = parent.overlayInfo;
                }
            }

            if (target != null) {
                target.green = value;
            }

            // This call is reached even when target is null, as long as the value differed.
            fragment.notifyMixValuesChanged();
        }
    }
}
