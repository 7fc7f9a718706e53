/*
 * Base adapter over a plain list. Subclasses map each view type to a layout and a holder, and
 * updateItems swaps the whole list in place and redraws every row. Binding and payload handling
 * match the list adapter's, using getItem.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import e.util.inflateView
import android.view.View

abstract class BaseRecyclerAdapter<D> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * updateItems casts this to ArrayList, so any list assigned here must be an ArrayList.
     */
    var items: List<D> = ArrayList()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val originHolder = holder as BaseViewHolder<D>
        originHolder.bind(getItem(originHolder.bindingAdapterPosition))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val originHolder = holder as BaseViewHolder<D>
        payloads.firstOrNull()?.let {
            originHolder.bindPayload(getItem(originHolder.bindingAdapterPosition), it)
        } ?: let {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The view is inflated from getLayoutRes before createViewHolder receives it with the same
     * viewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = parent.inflateView(getLayoutRes(viewType))
        return createViewHolder(view, viewType)
    }

    open fun getItem(position: Int): D? {
        return if (position in 0 until itemCount) {
            items[position]
        } else null
    }

    abstract fun createViewHolder(view: View, viewType: Int): BaseViewHolder<D>

    @LayoutRes
    abstract fun getLayoutRes(viewType: Int): Int

    /**
     * Null or empty input clears the list. Otherwise the old items are replaced by the new ones,
     * added into this adapter's own list, with notifyDataSetChanged either way.
     */
    fun updateItems(items: List<D>?) {
        if (items.isNullOrEmpty()) {
            (this.items as ArrayList<D>).clear()
            notifyDataSetChanged()
            return
        }
        if (this.items.isNotEmpty()) {
            (this.items as ArrayList<D>).clear()
        }
        (this.items as ArrayList<D>).addAll(items)
        notifyDataSetChanged()
    }
}
