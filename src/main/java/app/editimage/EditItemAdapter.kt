/*
 * Shows segments as tinted icons in a single row type. A tap on an enabled segment requests a
 * payload redraw of that row. Every tap with a valid position then reports the segment's mode
 * through onItemClick. Both full binds and payload binds read isEnabled at bind time: accent
 * colour when enabled, white otherwise. So a row's tint follows whatever isEnabled holds when the
 * row is next bound.
 */
package app.editimage

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.model.editor.EditTool
import app.model.editor.Segment
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.alvedex.retrocam.vintagecamera.R

class EditItemAdapter : BaseRecyclerAdapter<Segment>() {

    /**
     * Called for disabled segments too; only the redraw depends on isEnabled.
     */
    var onItemClick: ((EditTool) -> Unit)? = null

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_edit


    override fun createViewHolder(
        view: View,
        viewType: Int
    ): BaseViewHolder<Segment> {
        return EditItemViewHolder(view, this)
    }

    /**
     * With one view type, getLayoutRes always inflates item_edit.
     */
    override fun getItemViewType(position: Int): Int = 0

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItemAt(position: Int): Segment = items[position]

    /**
     * Nullable only by signature; like getItemAt it indexes items directly.
     */
    override fun getItem(position: Int): Segment? {
        return items[position]
    }

    /** Redraws only the selection state of the row at index. */
    fun updateItem(item: Segment, index: Int) {
        // This payload string must match the one bindPayload checks, or the row is not redrawn.
        notifyItemChanged(index, "PAYLOAD_SELECTED")
    }

    class EditItemViewHolder(
        view: View,
        adapter: EditItemAdapter
    ) : BaseViewHolder<Segment>(view) {

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the item is being removed; such
                // a tap finds no item and does nothing.
                adapter.items.getOrNull(bindingAdapterPosition)?.let { segment ->
                    if (segment.isEnabled) {
                        adapter.notifyItemChanged(bindingAdapterPosition, "PAYLOAD_SELECTED")
                    }
                    adapter.onItemClick?.invoke(segment.mode)
                }
            }
        }

        override fun bind(item: Segment?) {
            itemView.findViewById<ImageView>(R.id.ivEditItmIcon)
                .setImageResource(item?.iconRes ?: -1)

            updateSelection(item?.isEnabled == true)
        }

        /**
         * Any other payload leaves the row unchanged here.
         */
        override fun bindPayload(item: Segment?, payload: Any) {
            if (payload == "PAYLOAD_SELECTED") {
                updateSelection(item?.isEnabled == true)
            }
        }

        fun updateSelection(selected: Boolean) {
            val imageView = itemView.findViewById<ImageView>(R.id.ivEditItmIcon)
            val color = ContextCompat.getColor(
                itemView.context,
                if (selected) R.color.colorAccent else R.color.white
            )
            // SRC_IN paints the tint through the icon's alpha, so the icon's shape keeps its
            // outline but takes a single colour.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}
