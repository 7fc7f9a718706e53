package app.editimage.filter;

import android.view.View;

import b.v.b.l_2;

import app.model.editor.FilterPreset;

/**
 * A click on a preset that is neither visible nor selected goes to the item click listener;
 * otherwise it goes to the info listener.
 */
public final class PayloadClickListener implements View.OnClickListener {
    public final FilterAdapter.FilterItemHolder owner;

    public PayloadClickListener(FilterAdapter.FilterItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        FilterAdapter.FilterItemHolder holder = owner;
        FilterPreset preset = holder.adapter.itemAt(holder.f());
        // A null preset also counts as neither visible nor selected.
        if ((preset == null || !preset.visible) && (preset == null || !preset.selected)) {
            FilterAdapter adapter = holder.adapter;
            if (adapter instanceof FilterAdapter) {
                FilterAdapter clickAdapter = adapter;
                l_2 listener = clickAdapter.onItemClick;
                if (listener != null) {
                    listener.c(holder.f());
                }

                return;
            }

            // Ends here so the info listener never fires for the same click.
            return;
        }

        FilterAdapter adapter = holder.adapter;
        if (adapter instanceof FilterAdapter) {
            FilterAdapter infoAdapter = adapter;
            l_2 listener = infoAdapter.onItemInfo;
            if (listener != null) {
                listener.c(holder.e());
            }
        }

    }
}
