package app.camera.filter;

import android.view.View;

import b.v.b.l_2;

/**
 * Reports the clicked filter position, boxed as an Integer, to the adapter's item click listener.
 */
public final class FilterAdapterClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final FilterAdapter.FilterViewHolder viewHolder;

    public FilterAdapterClickListener(FilterAdapter filterAdapter, FilterAdapter.FilterViewHolder filterViewHolder) {
        this.adapter = filterAdapter;
        this.viewHolder = filterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        l_2 itemClickListener = this.adapter.itemClickListener;
        // No listener set means the click is ignored.
        if (itemClickListener != null) {
            itemClickListener.c(Integer.valueOf(this.viewHolder.e()));
        }
    }
}
