/*
 * Clears the effect selection when the "none" control is tapped. It unmutes the selected item,
 * asks the adapter to redraw that item and hides the effect seek bar. It then stores -1 as the
 * selected index and styles the none views as chosen. Finally it reports a null selection to the
 * item-selected listener.
 */
package app.editimage.effect;

import android.view.View;
import android.widget.SeekBar;

import com.alvedex.retrocam.vintagecamera.R;

import app.databinding.EffectBaseBinding;
import kotlin.jvm.functions.Function1;

public final class ClearSelectionClickListener implements View.OnClickListener {
    public final EffectFragment owner;

    public ClearSelectionClickListener(EffectFragment effectFragment) {
        this.owner = effectFragment;
    }

    @Override
    public final void onClick(View view) {
        final EffectFragment owner = this.owner;
        // -1 marks no selection; any other index is used directly on the item list.
        if (owner.getViewModel().getSelectedIndex() != -1) {
            owner.getViewModel().getItems().get(owner.getViewModel().getSelectedIndex()).setMuted(false);
            // The "PAYLOAD_SELECTED" payload asks the adapter for a partial rebind of just that
            // row.
            owner.getAdapter().notifyItemChanged(owner.getViewModel().getSelectedIndex(), "PAYLOAD_SELECTED");
            EffectBaseBinding binding = owner.getBinding();
            SeekBar seekBar = null;
            if (binding != null) {
                seekBar = binding.effectSeekBar;
            }

            if (seekBar != null) {
                // The seek bar is hidden only when an item was selected before; INVISIBLE keeps
                // its layout space.
                seekBar.setVisibility(View.INVISIBLE);
            }
        }

        // This must follow the block above, because that block reads the old index three times.
        owner.getViewModel().setSelectedIndex(-1);
        EffectBaseBinding noneBinding = owner.getBinding();
        View noneView;
        if (noneBinding != null) {
            noneView = noneBinding.noneView;
            if (noneView != null) {
                noneView.setBackgroundResource(R.drawable.bg_black_corner_10sdp);
            }
        }

        noneBinding = owner.getBinding();
        View noneSel = null;
        if (noneBinding != null) {
            noneSel = noneBinding.noneSelectedView;
        }

        if (noneSel != null) {
            noneSel.setVisibility(View.VISIBLE);
        }

        Function1 listener = owner.getItemSelectedListener();
        if (listener != null) {
            // A null argument tells the listener that no effect is selected.
            listener.invoke(null);
        }
    }
}
