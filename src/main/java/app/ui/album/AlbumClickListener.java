/*
 * Row click handler for the album list: it looks up the album at the row's binding position and
 * passes it to the adapter's album callback, if one is set.
 */
package app.ui.album;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final AlbumAdapter.AlbumViewHolder viewHolder;

    public AlbumClickListener(AlbumAdapter albumAdapter, AlbumAdapter.AlbumViewHolder albumViewHolder) {
        this.adapter = albumAdapter;
        this.viewHolder = albumViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter adapter = this.adapter;
        Function1 onAlbumClick = adapter.getOnAlbumClick();
        if (onAlbumClick != null) {
            // The position is read at click time, so a moved row reports its current album.
            onAlbumClick.invoke(adapter.getItem(this.viewHolder.getBindingAdapterPosition()));
        }
    }
}
