/*
 * Lists presets as thumbnails in a RecyclerView: each item_preset row loads an image from the
 * app's assets, named by the TextItem's label, and taps go to a FilterClickListener built with the
 * adapter and the holder.
 */
package app.ui.filters.click

import android.view.View
import app.model.editor.TextItem
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.alvedex.retrocam.vintagecamera.R
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class PresetAdapter : BaseRecyclerAdapter<TextItem>() {
    var onPresetClick: ((TextItem) -> Unit)? = null
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_preset
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<TextItem> {
        return PresetViewHolder(view, this)
    }

    class PresetViewHolder(view: View, adapter: PresetAdapter) :
        BaseViewHolder<TextItem>(view) {
        init {
            view.setOnClickListener(FilterClickListener(adapter, this))
        }

        override fun bind(item: TextItem?) {
            Glide.with(itemView.context).load("file:///android_asset/${item?.label}")
                .into(itemView.findViewById<RoundedImageView>(R.id.ivPresetItmThumb))
        }
    }
}
