/*
 * Clears the filter selection when the "none" control is tapped. It unmutes the selected filter,
 * redraws its row and stores -1 as the selected index. It then styles the none views as chosen and
 * reports null to the filter-selected callback.
 */
package app.editimage.filter;

import android.view.View;

import kotlin.jvm.functions.Function1;

import com.alvedex.retrocam.vintagecamera.R;

import app.databinding.FilterBaseBinding;

public final class ClearClickListener implements View.OnClickListener {

    public final FilterFragment owner;

    public ClearClickListener(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final FilterFragment fragment = this.owner;
        // The old index is used here before it is overwritten below, so these steps must stay in
        // this order.
        if (fragment.getViewModel().getSelectedIndex() != -1) {
            fragment.getViewModel().getFilters().get(fragment.getViewModel().getSelectedIndex()).setMuted(false);
            // The "PAYLOAD_SELECTED" payload requests a partial rebind rather than a full one.
            fragment.getAdapter().notifyItemChanged(fragment.getViewModel().getSelectedIndex(), "PAYLOAD_SELECTED");
        }

        fragment.getViewModel().setSelectedIndex(-1);
        FilterBaseBinding binding = fragment.getBinding();
        View noneView;
        if (binding != null) {
            noneView = binding.noneView;
            if (noneView != null) {
                // The background is set only when the binding and its none view exist.
                noneView.setBackgroundResource(R.drawable.bg_black_corner_10sdp);
            }
        }

        binding = fragment.getBinding();
        View noneSel = null;
        if (binding != null) {
            noneSel = binding.noneSelectedView;
        }

        if (noneSel != null) {
            // The none indicator is made visible whether or not a filter was selected before.
            noneSel.setVisibility(View.VISIBLE);
        }

        Function1 listener = fragment.getOnFilterSelected();
        if (listener != null) {
            // Null signals that no filter is chosen.
            listener.invoke(null);
        }

    }

}
