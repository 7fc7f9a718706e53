/*
 * Forwards a tap on an effect row to the adapter's onItemClick callback, passing the holder's
 * current adapter position.
 */
package app.editimage.filter;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final FilterAdapter.EffectItemHolder holder;
    public final FilterAdapter adapter;

    public AdapterItemClickListener(FilterAdapter adapter, FilterAdapter.EffectItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        FilterAdapter itemAdapter = this.adapter;
        FilterAdapter.EffectItemHolder viewHolder = holder;
        Function1 listener = itemAdapter.getOnItemClick();
        if (listener != null) {
            // The position is read at tap time, so rows that moved since binding report their
            // current index. RecyclerView returns NO_POSITION (-1) while the holder has no adapter
            // position.
            listener.invoke(viewHolder.getBindingAdapterPosition());
        }
    }
}
