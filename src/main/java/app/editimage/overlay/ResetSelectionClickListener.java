/*
 * Clears the overlay selection when the "none" control is tapped. It unmutes the selected overlay,
 * redraws its row and stores -1 as the selected index. It then styles the none views as chosen and
 * sends null to the item-select listener.
 */
package app.editimage.overlay;

import android.view.View;

import com.alvedex.retrocam.vintagecamera.R;

import app.databinding.OverlayBaseBinding;
import kotlin.jvm.functions.Function1;

public final class ResetSelectionClickListener implements View.OnClickListener {

    public final OverlayFragment owner;

    public ResetSelectionClickListener(OverlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final OverlayFragment fragment = this.owner;
        // -1 means nothing is selected; any other value indexes the overlay list directly.
        if (fragment.getViewModel().getSelectedIndex() != -1) {
            fragment.getViewModel().getOverlays().get(fragment.getViewModel().getSelectedIndex()).setMuted(false);
            // The "PAYLOAD_SELECTED" payload lets the adapter update just the selection state of
            // that row.
            fragment.getAdapter().notifyItemChanged(fragment.getViewModel().getSelectedIndex(), "PAYLOAD_SELECTED");
        }

        // The reset comes after the unmute and redraw, which still need the old index.
        fragment.getViewModel().setSelectedIndex(-1);
        OverlayBaseBinding binding = fragment.getBinding();
        View noneView;
        if (binding != null) {
            noneView = binding.noneView;
            if (noneView != null) {
                noneView.setBackgroundResource(R.drawable.bg_black_corner_10sdp);
            }
        }

        binding = fragment.getBinding();
        View noneSel = null;
        if (binding != null) {
            noneSel = binding.noneSelectedView;
        }

        if (noneSel != null) {
            // The none indicator is shown even when no overlay was selected before.
            noneSel.setVisibility(View.VISIBLE);
        }

        Function1 listener = fragment.getItemSelectListener();
        if (listener != null) {
            // Null tells the listener that the selection was cleared.
            listener.invoke(null);
        }

    }
}
