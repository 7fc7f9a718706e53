/*
 * Shows albums in a RecyclerView list: each row inflates item_album, and its holder binds a
 * MediaInfo's uri as the thumbnail, its path as the name and its index as the count. Row taps go
 * to an AlbumClickListener built with the adapter and the holder.
 */
package app.ui.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ThumbnailLoader
import app.model.editor.MediaInfo
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.alvedex.retrocam.vintagecamera.R

class AlbumAdapter : BaseRecyclerAdapter<MediaInfo>() {

    var onAlbumClick: ((MediaInfo?) -> Unit)? = null

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_album
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<MediaInfo> {
        return AlbumViewHolder(view, this)
    }

    class AlbumViewHolder(view: View, adapter: AlbumAdapter) :
        BaseViewHolder<MediaInfo>(view) {
        /**
         * Read once per holder, in pixels, and passed to ThumbnailLoader as the target size on
         * every bind.
         */
        private val thumbSize = view.context.resources.getDimensionPixelSize(R.dimen._50sdp)

        init {
            view.setOnClickListener(AlbumClickListener(adapter, this))
        }

        override fun bind(item: MediaInfo?) {
            val ivThumb: ImageView = itemView.findViewById(R.id.ivAlbumItmThumb)
            ThumbnailLoader.load(ivThumb, item?.uri, thumbSize)
            Glide.with(itemView.context).load(item?.uri)
                .into(itemView.findViewById<ImageView>(R.id.ivAlbumItmThumb))
            itemView.findViewById<TextView>(R.id.tvAlbumItmName).text = item?.path
            itemView.findViewById<TextView>(R.id.tvAlbumItmCount).text = item?.index.toString()
        }
    }

}
