package app.editimage.effect;

import android.view.View;
import android.widget.SeekBar;

import b.v.b.l_2;

import com.alvedex.retrocam.vintagecamera.R;

import app.databinding.EffectBaseBinding;

/**
 * Clears the effect selection and switches the UI to the "none" state.
 */
public final class ClearSelectionClickListener implements View.OnClickListener {
    public final EffectFragment owner;

    public ClearSelectionClickListener(EffectFragment effectFragment) {
        this.owner = effectFragment;
    }

    @Override
    public final void onClick(View view) {
        final EffectFragment owner = this.owner;
        int noPosition = EffectFragment.NO_POSITION;
        // -1 means nothing is selected, so there is no item to unmute or redraw.
        if (owner.getViewModel().selectedIndex != -1) {
            owner.getViewModel().filters.get(owner.getViewModel().selectedIndex).muted = false;
            // Passes the selected payload so the adapter redraws only that row's selection state.
            owner.getAdapter().d(owner.getViewModel().selectedIndex, "PAYLOAD_SELECTED");
            EffectBaseBinding binding = owner.binding;
            SeekBar seekBar = null;
            if (binding != null) {
                seekBar = binding.effectSeekBar;
            }

            if (seekBar != null) {
                // INVISIBLE keeps the seek bar's layout space while hiding it.
                seekBar.setVisibility(View.INVISIBLE);
            }
        }

        // Reset after the old index has been used above; doing it earlier would lose the row to
        // update.
        owner.getViewModel().selectedIndex = -1;
        EffectBaseBinding noneBinding = owner.binding;
        View noneView;
        if (noneBinding != null) {
            noneView = noneBinding.noneView;
            if (noneView != null) {
                noneView.setBackgroundResource(R.drawable.bg_black_corner_10sdp);
            }
        }

        noneBinding = owner.binding;
        View noneSel = null;
        if (noneBinding != null) {
            noneSel = noneBinding.noneSelectedView;
        }

        if (noneSel != null) {
            noneSel.setVisibility(View.VISIBLE);
        }

        l_2 listener = owner.itemSelectedListener;
        if (listener != null) {
            // null tells the listener that no effect is selected.
            listener.c(null);
        }
    }
}
