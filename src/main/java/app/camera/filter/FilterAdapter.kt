/*
 * Shows filter presets as round thumbnails in a recycler list. Each view holder is built with its
 * adapter and, once in its constructor, gets a FilterAdapterClickListener made from that adapter
 * and itself, so recycled holders never stack listeners. bind only loads the preset's layer into
 * the circular image with Glide.
 */
package app.camera.filter

import android.view.View
import app.model.editor.FilterPreset
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.alvedex.retrocam.vintagecamera.R
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.Glide

/**
 * Adapter for the round filter thumbnails.
 */
class FilterAdapter : BaseRecyclerAdapter<FilterPreset>() {

    /**
     * Takes the tapped position; null until a caller assigns it.
     */
    var itemClickListener: ((position: Int) -> Unit)? = null

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_filter_round

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<FilterPreset> {
        return FilterViewHolder(view, this)
    }

    class FilterViewHolder(
        itemView: View,
        adapter: FilterAdapter,
    ) : BaseViewHolder<FilterPreset>(itemView) {

        init {
            itemView.setOnClickListener(FilterAdapterClickListener(adapter, this))
        }

        override fun bind(item: FilterPreset?) {
            // A null item hands Glide a null model for the thumbnail.
            Glide.with(itemView.context).load(item?.layer)
                .into(itemView.findViewById<CircleImageView>(R.id.ivFilterRoundItmThumb))
        }
    }
}
