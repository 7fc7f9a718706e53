/*
 * Forwards a tap on a gallery row to the adapter's item click callback, passing the item at the
 * holder's position. A tap does nothing while the adapter has no callback set.
 */
package app.screen.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Passes the clicked item of [GalleryAdapter] to its item click listener. */
public final class AdapterItemClickListener implements View.OnClickListener {
    public final GalleryAdapter owner;
    /**
     * The holder whose position is looked up when the tap happens, not when it was bound.
     */
    public final GalleryAdapter.ItemViewHolder holder;

    public AdapterItemClickListener(GalleryAdapter owner, GalleryAdapter.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        final GalleryAdapter adapter = owner;
        RecyclerView.ViewHolder vh = holder;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(vh, "this$0");
        Function1 listener = adapter.itemClickListener;
        if (listener != null) {
            // Reading the binding-adapter position at tap time means rows that moved after binding
            // still report the item they now show.
            listener.invoke(adapter.getItem(vh.getBindingAdapterPosition()));
        }
    }
}
