/*
 * Row click handler for the filter list that passes the row's adapter position to the adapter's
 * item-click callback, doing nothing when no callback is set.
 */
package app.camera.filter;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FilterAdapterClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final FilterAdapter.FilterViewHolder viewHolder;

    public FilterAdapterClickListener(FilterAdapter filterAdapter, FilterAdapter.FilterViewHolder filterViewHolder) {
        this.adapter = filterAdapter;
        this.viewHolder = filterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Function1 itemClickListener = this.adapter.getItemClickListener();
        if (itemClickListener != null) {
            // The position is read at click time; during removal it is RecyclerView.NO_POSITION
            // (-1) and is passed on unchanged.
            itemClickListener.invoke(Integer.valueOf(this.viewHolder.getAdapterPosition()));
        }
    }
}
