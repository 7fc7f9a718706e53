package app.editimage.overlay;

import android.view.View;

import b.v.b.l_2;

import com.alvedex.retrocam.vintagecamera.R;

import app.databinding.OverlayBaseBinding;

/**
 * Clears the overlay selection and switches the UI to the "none" state.
 */
public final class ResetSelectionClickListener implements View.OnClickListener {

    public final OverlayFragment owner;

    public ResetSelectionClickListener(OverlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final OverlayFragment fragment = this.owner;
        int initialIndex = OverlayFragment.INITIAL_INDEX;
        // -1 means nothing is selected, so there is no overlay to unmute or redraw.
        if (fragment.getViewModel().selectedIndex != -1) {
            fragment.getViewModel().overlays.get(fragment.getViewModel().selectedIndex).muted = false;
            fragment.getAdapter().d(fragment.getViewModel().selectedIndex, "PAYLOAD_SELECTED");
        }

        // Reset only after the old index has been used to update its row.
        fragment.getViewModel().selectedIndex = -1;
        OverlayBaseBinding binding = fragment.binding;
        View noneView;
        if (binding != null) {
            noneView = binding.noneView;
            if (noneView != null) {
                noneView.setBackgroundResource(R.drawable.bg_black_corner_10sdp);
            }
        }

        binding = fragment.binding;
        View noneSel = null;
        if (binding != null) {
            noneSel = binding.noneSelectedView;
        }

        if (noneSel != null) {
            noneSel.setVisibility(View.VISIBLE);
        }

        l_2 listener = fragment.itemSelectListener;
        if (listener != null) {
            // null tells the listener that no overlay is selected.
            listener.c(null);
        }

    }
}
