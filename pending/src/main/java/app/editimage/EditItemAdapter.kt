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

/**
 * Single view type list of Segment items for the edit toolbar.
 */
class EditItemAdapter : BaseRecyclerAdapter() {

    var onItemClick: ((EditTool) -> Unit)? = null

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_edit


    override fun createViewHolder(
        view: View,
        viewType: Int
    ): BaseViewHolder<*> {
        return EditItemViewHolder(view, this)
    }

    override fun getItemViewType(position: Int): Int = 0

    /**
     * Throws ClassCastException if an item is not a Segment.
     */
    fun getItemAt(position: Int): Segment = items[position] as Segment

    override fun getItem(position: Int): Any {
        return items[position] as Segment
    }

    class EditItemViewHolder(
        view: View,
        adapter: EditItemAdapter
    ) : BaseViewHolder<Segment>(view) {

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the item is being removed,
                // which would make this lookup fail.
                adapter.getItemAt(bindingAdapterPosition)?.let { segment ->
                    if (segment.enabled) {
                        // Only enabled segments react; the payload makes the holder recolour the
                        // icon instead of rebinding fully.
                        adapter.notifyItemChanged(bindingAdapterPosition, "PAYLOAD_SELECTED")
                    }
                }
            }
        }

        override fun bind(item: Segment) {
            itemView.findViewById<ImageView>(R.id.ivEditItmIcon)
                .setImageResource(item?.index ?: -1)

            updateSelection(item?.enabled == true)
        }

        override fun bindPayload(item: Segment, payload: Any) {
            if (payload == "PAYLOAD_SELECTED") {
                updateSelection(item?.enabled == true)
            }
        }

        /**
         * SRC_IN tints every opaque icon pixel with the accent colour when selected, otherwise
         * white.
         */
        fun updateSelection(selected: Boolean) {
            val imageView = itemView.findViewById<ImageView>(R.id.ivEditItmIcon)
            val color = ContextCompat.getColor(
                itemView.context,
                if (selected) R.color.colorAccent else R.color.white
            )
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}
