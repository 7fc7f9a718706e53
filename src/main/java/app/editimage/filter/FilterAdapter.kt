/*
 * Binds FilterPreset items to one of two row holders in a list adapter whose diffing comes from
 * FilterDiffCallback. Every row reports the same view type, taken from the mutable viewType field,
 * so a host picks the row kind for the whole list by setting it before rows are bound. An item's
 * muted flag drives the selected look (the bg_black_corner_10sdp background plus an indicator
 * view), while its visible and selected flags drive badges. Badge placement reads filterPositions,
 * so the owner fills that map with each style's first flagged adapter position before submitting
 * items. Rows bound earlier keep their badges until they are rebound or sent a PAYLOAD_ADS or
 * PAYLOAD_NEW payload.
 */
package app.editimage.filter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.visible
import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import app.ui.base.BaseListAdapter
import app.ui.base.BaseViewHolder
import com.alvedex.retrocam.vintagecamera.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.request.RequestOptions

class FilterAdapter :
    BaseListAdapter<FilterPreset>(FilterDiffCallback()) {
    /**
     * Both callbacks take an adapter position and stay null until a host assigns them.
     */
    var onItemClick: ((Int) -> Unit)? = null
    var onItemInfo: ((Int) -> Unit)? = null

    /**
     * Returned for every position by getItemViewType; assigning it does not by itself rebind rows
     * that already exist.
     */
    var viewType = 1

    /**
     * Style to adapter position of the first item of that style flagged visible or selected, or -1
     * when there is none; a style with no entry reads as null. Read only during binding, by
     * bindBadges.
     */
    val filterPositions = HashMap<FilterStyle, Int>()

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * Row with a label, selection indicator and badges; it keeps the adapter so bindBadges can
     * read filterPositions.
     */
    open class FilterItemHolder(view: View, val adapter: FilterAdapter) :
        BaseViewHolder<FilterPreset>(view) {
        init {
            view.setOnClickListener(PresetClickListener(this))
        }

        /**
         * Full bind: the label shows item.path and the selection look follows muted; a null item
         * gets a null label and the unselected look.
         */
        override fun bind(item: FilterPreset?) {
            itemView.findViewById<TextView>(R.id.tvFilterItmName).text = item?.path
            if (item != null && item.muted) {
                itemView.findViewById<View>(R.id.constFilterItm)
                    .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.constFilterItm).setBackgroundColor(0)
                itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.GONE
            }
            bindBadges(item)
        }

        /**
         * Partial rebinds keyed by string payload: PAYLOAD_SELECTED only refreshes the selection
         * look, while PAYLOAD_ADS and PAYLOAD_NEW rebind badges first and then refresh it. Any
         * other payload leaves the row untouched.
         */
        override fun bindPayload(item: FilterPreset?, payload: Any) {
            if (payload == "PAYLOAD_SELECTED") {
                if (item != null && item.muted) {
                    itemView.findViewById<View>(R.id.constFilterItm)
                        .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                    itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.constFilterItm).setBackgroundColor(0)
                    itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.GONE
                }
            } else if (payload == "PAYLOAD_ADS") {
                bindBadges(item)
                if (item != null && item.muted) {
                    itemView.findViewById<View>(R.id.constFilterItm)
                        .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                    itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.constFilterItm).setBackgroundColor(0)
                    itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.GONE
                }
            } else if (payload == "PAYLOAD_NEW") {
                bindBadges(item)
                if (item != null && item.muted) {
                    itemView.findViewById<View>(R.id.constFilterItm)
                        .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                    itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.constFilterItm).setBackgroundColor(0)
                    itemView.findViewById<View>(R.id.vFilterItmSelected).visibility = View.GONE
                }
            }
        }


        /**
         * Both position-bound badges are hidden before anything is decided, so a recycled row
         * never keeps a badge from its previous item. vFilterItmAds follows the flags alone, while
         * the icon and the text badge also need adapterPosition to equal the style's mapped
         * position.
         */
        fun bindBadges(item: FilterPreset?) {
            itemView.findViewById<View>(R.id.vFilterItmAds).visible(
                item?.selected == true || item?.visible == true
            )
            itemView.findViewById<TextView>(R.id.tvFilterItmNew).visible(
                false
            )
            itemView.findViewById<ImageView>(R.id.ivFilterItmAds).visible(
                false
            )
            // Badges are only shown on the first flagged item of each style
            val position = adapter.filterPositions[item?.style]
            // The visible flag wins over selected: an item with both flags can show only the icon,
            // never the text badge. Example: filterPositions maps the style to 3, so the row at
            // position 3 shows the icon and a flagged row of that style at 5 shows neither; a
            // style with no entry hides both.
            if (item != null && item.visible) {
                itemView.findViewById<ImageView>(R.id.ivFilterItmAds).visible(
                    position != null && adapterPosition == position && item.visible
                )
            } else if (item != null && item.selected) {
                itemView.findViewById<TextView>(R.id.tvFilterItmNew).visible(
                    position != null && adapterPosition == position && item.selected
                )
            }
        }
    }

    /**
     * Row that shows a thumbnail loaded from the item's layer resource id instead of badges.
     */
    class EffectItemHolder(view: View, adapter: FilterAdapter) : BaseViewHolder<FilterPreset>(view) {
        /**
         * Edge length in pixels of the square the thumbnail is decoded to.
         */
        private val thumbSize =
            view.context.resources.getDimensionPixelSize(R.dimen._54sdp)

        init {
            view.setOnClickListener(AdapterItemClickListener(adapter, this))
            view.findViewById<ImageView>(R.id.ivEffectItmThumb).visible(true)
        }

        override fun bind(item: FilterPreset?) {
            val ivThumb = itemView.findViewById<ImageView>(R.id.ivEffectItmThumb)
            // A null item or layer gives -1: no thumbnail is loaded and the view is cleared of the
            // one it held before.
            val resId = item?.layer ?: -1
            if (resId != -1) {
                // Thumbnails bypass Glide's memory cache and keep only the source data on disk, so
                // each bind decodes again from disk to a thumbSize square; IMMEDIATE priority
                // ranks these loads ahead of lower-priority requests.
                val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .dontAnimate()
                    .dontTransform()
                    .priority(Priority.IMMEDIATE)
                    .set(BitmapEncoder.COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(thumbSize, thumbSize)

                // Each loaded thumbnail fades in with the fade_in animation.
                val options2 = GenericTransitionOptions.with<Drawable>(R.anim.fade_in)

                Glide.with(ivThumb.context)
                    .load(resId)
                    .transition(options2)
                    .apply(options)
                    .into(ivThumb)
            } else {
                // Cancels any pending load into this recycled view and clears its image, so no
                // thumbnail from a previous item stays.
                Glide.with(ivThumb.context).clear(ivThumb)
            }
            itemView.findViewById<TextView>(R.id.tvEffectItmName).text = item?.path
            if (item != null && item.muted) {
                itemView.findViewById<ConstraintLayout>(R.id.constEffectItm)
                    .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                itemView.findViewById<View>(R.id.vEffectItmSelected).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.constEffectItm).setBackgroundColor(0)
                itemView.findViewById<View>(R.id.vEffectItmSelected).visibility = View.GONE
            }
        }

        /**
         * Only PAYLOAD_SELECTED is handled here; PAYLOAD_ADS, PAYLOAD_NEW and any other payload
         * change nothing on this row, which has no badges.
         */
        override fun bindPayload(item: FilterPreset?, payload: Any) {
            if (payload == "PAYLOAD_SELECTED") {
                if (item != null && item.muted) {
                    itemView.findViewById<ConstraintLayout>(R.id.constEffectItm)
                        .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                    itemView.findViewById<View>(R.id.vEffectItmSelected).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.constEffectItm)
                        .setBackgroundColor(0)
                    itemView.findViewById<View>(R.id.vEffectItmSelected).visibility = View.GONE
                }
            }
        }
    }
}
