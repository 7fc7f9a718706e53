/*
 * Handles a tap on the cyan option of the colour mix panel. It links the selected track item to
 * its first child whose effect type is MIX_CYAN and locks that child. It then hands the cyan
 * light, hue and saturation integer-array resources to Helpers.restoreIntArrayState with the
 * fragment. The yellow listener follows the same steps with the yellow arrays.
 */
package app.editimage.adjust;

import android.view.View;

import app.camera.mix.AdjustmentType;
import app.model.editor.TrackItem;
import app.util.helpers.Helpers;

import com.alvedex.retrocam.vintagecamera.R;

import java.util.Iterator;

public final class MixCyanClickListener implements View.OnClickListener {

    public final AdjustFragment owner;

    public MixCyanClickListener(AdjustFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        final AdjustFragment fragment = this.owner;
        TrackItem item = fragment.getViewModel().getSelectedItem();
        // With nothing selected, the linking is skipped, but the locking check and the array
        // restore below still run.
        if (item != null) {
            TrackItem selected = fragment.getViewModel().getSelectedItem();
            Iterable children;
            if (selected != null) {
                children = selected.children;
            } else {
                children = null;
            }

            // First child that carries the cyan mix effect
            Object found = null;
            if (children != null) {
                Iterator iterator = children.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    TrackItem child = (TrackItem) element;
                    if (child.effectType == AdjustmentType.MIX_CYAN) {
                        found = element;
                        break;
                    }
                }
            }

            // If no child matches, or the item has no children, found stays null and any earlier
            // parent link is cleared.
            item.parent = (TrackItem) found;
        }

        // The selection is read again, so the lock applies to whatever parent was just assigned; a
        // null parent means nothing is locked.
        TrackItem current = fragment.getViewModel().getSelectedItem();
        if (current != null) {
            TrackItem parent = current.parent;
            if (parent != null) {
                parent.locked = true;
            }
        }

        // Java evaluates arguments left to right, so the hue array and then the saturation array
        // are read before restoreIntArrayState runs. Each string is passed along with its resource
        // id.
        Helpers.restoreIntArrayState(fragment, R.array.arrs_cyan_light, "resources.getIntArray(R.array.arrs_cyan_light)", Helpers.getIntArrayChecked(fragment, R.array.arrs_cyan_hue, "resources.getIntArray(R.array.arrs_cyan_hue)"), Helpers.getIntArrayChecked(fragment, R.array.arrs_cyan_saturation, "resources.getIntArray(R.\u2026ray.arrs_cyan_saturation)"));
    }
}
