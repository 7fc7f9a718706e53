package app.editimage.filter;

import android.view.View;

import b.v.b.l_2;

/**
 * Forwards a row click to the adapter's item click listener, if one is set.
 */
public final class AdapterItemClickListener implements View.OnClickListener {
    public final FilterAdapter.ViewHolder holder;
    public final FilterAdapter adapter;

    public AdapterItemClickListener(FilterAdapter adapter, FilterAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        FilterAdapter itemAdapter = this.adapter;
        FilterAdapter.ViewHolder viewHolder = holder;
        l_2 listener = itemAdapter.onItemClick;
        if (listener != null) {
            // Reads the holder's position at click time rather than binding time.
            listener.c(viewHolder.e());
        }
    }
}
