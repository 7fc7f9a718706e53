/*
 * Only the color argument is used; value and where are ignored. The channel is reached through the
 * selected item's parent, which the color click listeners set. With no selection, no parent or no
 * overlayInfo, the stored value reads as null, so nothing is written but a re-render is still
 * requested.
 */
package app.editimage.adjust;

import com.alvedex.retrocam.vintagecamera.screen.widgets.ColorSeekBar;

import app.camera.mix.RgbValue;
import app.model.editor.TrackItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the lightness slider value into the selected channel's overlayInfo.blue and requests a
 * re-render only when the value changed.
 */
public final class LightnessSliderListener implements ColorSeekBar.OnColorChangedListener {

  public final AdjustFragment fragment;

  public LightnessSliderListener(AdjustFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onColorChanged(final int color, final int value, final int where) {
    final AdjustFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    // The float cast avoids integer division; for example, color 75 gives 0.75 and 150 gives 1.5.
    float lightness = (float) color / 100;
    Float blue = null;
    TrackItem trackItem = fragment.getViewModel().getSelectedItem();
    if (trackItem != null) {
      TrackItem trackItem2 = trackItem.parent;
      if (trackItem2 != null) {
        RgbValue overlayInfo = trackItem2.overlayInfo;
        if (overlayInfo != null) {
          blue = overlayInfo.blue;
        }
      }
    }
    // areEqual compares the float with the stored boxed value, so an unchanged value skips both
    // the write and the re-render.
    if (!Intrinsics.areEqual(lightness, blue)) {
      TrackItem trackItem3 = fragment.getViewModel().getSelectedItem();
      TrackItem parent = null;
      if (trackItem3 != null) {
        parent = trackItem3.parent;
      }
      final RgbValue overlayInfo = parent != null ? parent.overlayInfo : null;
      if (overlayInfo != null) {
        overlayInfo.blue = lightness;
      }
      fragment.notifyMixValuesChanged();
    }
  }
}
