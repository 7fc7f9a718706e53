package app.screen.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.ViewUtils
import app.image.ThumbnailLoader
import app.model.editor.MediaInfo
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.alvedex.retrocam.vintagecamera.R
import e.util.formatDuration

/** Media grid over item_gallery: a thumbnail per item, and a video's duration; a tap goes to itemClickListener. */
class GalleryAdapter : BaseRecyclerAdapter<MediaInfo>() {

    @JvmField
    var itemClickListener: ((MediaInfo?) -> Unit)? = null

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_gallery

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<MediaInfo> {
        return ItemViewHolder(view, this)
    }

    class ItemViewHolder(view: View, adapter: GalleryAdapter) : BaseViewHolder<MediaInfo>(view) {
        private val thumbSize = view.resources.displayMetrics.widthPixels / MediaFragment.SPAN_COUNT

        init {
            view.setOnClickListener(AdapterItemClickListener(adapter, this))
        }

        override fun bind(item: MediaInfo?) {
            ThumbnailLoader.load(itemView.findViewById<ImageView>(R.id.ivGalleryItmThumb), item?.uri, thumbSize)
            val durationText = itemView.findViewById<TextView>(R.id.tvGalleryItmDuration)
            val duration = item?.durationMillis
            ViewUtils.setVisible(durationText, duration != null)
            durationText.text = if (duration != null) formatDuration(duration) else ""
        }
    }
}
