/*
 * Base adapter over a DiffUtil-backed list that binds each row by handing its item to a
 * BaseViewHolder. Holder creation is fixed to the filter and effect rows, so the subclass must be
 * a FilterAdapter.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.editimage.filter.FilterAdapter
import e.util.inflateView
import com.alvedex.retrocam.vintagecamera.R

abstract class BaseListAdapter<D>(callback: DiffUtil.ItemCallback<D>) :
    ListAdapter<D, RecyclerView.ViewHolder>(callback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val originHolder = holder as BaseViewHolder<D>
        // bindingAdapterPosition is used instead of position. When it is NO_POSITION, itemAt
        // returns null and the holder gets a null item.
        originHolder.bind(itemAt(originHolder.bindingAdapterPosition))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val originHolder = holder as BaseViewHolder<D>
        // Only the first payload is used. An empty list falls back to a full bind.
        payloads.firstOrNull()?.let {
            originHolder.bindPayload(itemAt(originHolder.bindingAdapterPosition), it)
        } ?: let {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = parent.inflateView(if (viewType == 0) R.layout.item_filter else R.layout.item_effect)
        // View type 0 is a filter item, any other an effect item; both holders belong to FilterAdapter
        return if (viewType == 0) {
            FilterAdapter.FilterItemHolder(view, this as FilterAdapter)
        } else {
            FilterAdapter.EffectItemHolder(view, this as FilterAdapter)
        }
    }

    /**
     * Out-of-range positions give null: with 3 items, position 3 returns null.
     */
    open fun itemAt(position: Int): D? {
        return if (position in 0 until itemCount) {
            this.currentList[position]
        } else null
    }
}
