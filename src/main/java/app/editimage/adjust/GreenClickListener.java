/*
 * Selects the green mix channel for the selected track item. It searches that item's children for
 * the first one whose effectType is MIX_GREEN and stores the match as the item's parent. It then
 * marks that parent locked and calls Helpers with the green light, hue and saturation integer
 * array resources. When nothing is selected, only the Helpers call runs.
 */
package app.editimage.adjust;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.R;

import java.util.Iterator;

import app.camera.mix.AdjustmentType;
import app.model.editor.TrackItem;
import app.util.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class GreenClickListener implements View.OnClickListener {

  public final AdjustFragment fragment;

  public GreenClickListener(AdjustFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final AdjustFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    TrackItem trackItem = fragment.getViewModel().getSelectedItem();
    if (trackItem != null) {
      TrackItem trackItem2 = fragment.getViewModel().getSelectedItem();
      TrackItem trackItem3 = null;
      if (trackItem2 != null) {
        Iterable children = trackItem2.children;
        Object element = null;
        if (children != null) {
          Iterator iterator = children.iterator();
          // Linear search that stops at the first MIX_GREEN child; on an empty list or no match,
          // element ends as null.
          do {
            if (!iterator.hasNext()) {
              element = null;
              break;
            }
            element = iterator.next();
          } while ((((TrackItem) element).effectType == AdjustmentType.MIX_GREEN ? 1 : 0) == 0);
          trackItem3 = (TrackItem) element;
        }
        trackItem2 = trackItem3;

      } else {
        trackItem2 = null;
      }
      // With no match, or a null children list, this sets the parent to null and drops any earlier
      // channel.
      trackItem.parent = trackItem2;

    }
    // Read after the assignment, so with no selection or no match nothing gets locked.
    TrackItem trackItem4 = fragment.getViewModel().getSelectedItem();
    TrackItem parent;
    if (trackItem4 != null) {
      parent = trackItem4.parent;
    } else {
      parent = null;
    }
    if (parent != null) {
      parent.locked = true;
    }
    // Runs even when nothing is selected; the light array id comes first, followed by the hue and
    // saturation arrays, each with its resource expression string.
    Helpers.restoreIntArrayState(fragment, R.array.arrs_green_light,
        "resources.getIntArray(R.array.arrs_green_light)",
        Helpers.getIntArrayChecked(fragment, R.array.arrs_green_hue,
            "resources.getIntArray(R.array.arrs_green_hue)"),
        Helpers.getIntArrayChecked(fragment, R.array.arrs_green_saturation,
            "resources.getIntArray(R.\u2026ay.arrs_green_saturation)"));
  }
}
