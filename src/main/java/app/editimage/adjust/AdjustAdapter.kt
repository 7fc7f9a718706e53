/*
 * Shows the adjustment entries as clickable rows, each with a thumbnail, a label, a selection
 * highlight driven by the item's locked flag and a marker for changed values. A full bind sets all
 * of these. The two string payloads let the selection handler and the seek listeners refresh only
 * the highlight or only the marker, without reloading the thumbnail.
 */
package app.editimage.adjust

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.isChanged
import app.base.setVisible
import app.model.editor.TrackItem
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.alvedex.retrocam.vintagecamera.R
import com.bumptech.glide.Glide

class AdjustAdapter : BaseRecyclerAdapter<TrackItem>() {

    /**
     * Nullable callback taking a position; it stays null until a caller assigns it.
     */
    var onItemClick: ((Int) -> Unit)? = null

    class ViewHolder(view: View, adapter: AdjustAdapter) : BaseViewHolder<TrackItem>(view) {

        init {
            // Attached once when the holder is created rather than on each bind, so a recycled row
            // keeps a single listener that receives this adapter and holder.
            view.setOnClickListener(AdjustItemClickListener(adapter,this))
        }

        override fun bind(item: TrackItem?) {
            itemView.apply {
                findViewById<ImageView>(R.id.ivAdjustItmThumb).apply {
                    // For these entries startTime holds a drawable resource id, so Glide loads the
                    // icon from resources into the thumbnail.
                    Glide.with(itemView.context)
                        .load(item?.startTime)
                        .into(this)
                }
                findViewById<TextView>(R.id.tvAdjustItmName).apply {
                    setText(item?.text)
                }
                // locked works as the selected flag: true gives the row the dark rounded
                // background and shows the selection view, while anything else, including a null
                // item, clears the background to transparent and hides that view.
                if (item?.locked == true) {
                    findViewById<ConstraintLayout>(R.id.constAdjustItm)
                        .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                    findViewById<View>(R.id.vAdjustItmSelected)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.constAdjustItm)
                        .setBackgroundColor(0)
                    findViewById<View>(R.id.vAdjustItmSelected)
                        .visibility = View.GONE
                }

                // Marks entries whose value differs from their default
                findViewById<View>(R.id.vAdjustItmChanged).apply {
                    setVisible(item != null && item.isChanged())
                }
            }
        }

        override fun bindPayload(item: TrackItem?, payload: Any) {
            // These strings must equal the ones sent by SelectItemHandler and the seek listeners;
            // any other payload leaves the row untouched.
            if (payload == "PAYLOAD_SELECTED") {
                if (item?.locked == true) {
                    itemView.findViewById<ConstraintLayout>(R.id.constAdjustItm)
                        .setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                    itemView.findViewById<View>(R.id.vAdjustItmSelected)
                        .visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.constAdjustItm)
                        .setBackgroundColor(0)
                    itemView.findViewById<View>(R.id.vAdjustItmSelected)
                        .visibility = View.GONE
                }
            }else if(payload == "PAYLOAD_CHANGE_VALUE"){
                itemView.findViewById<View>(R.id.vAdjustItmChanged).apply {
                    setVisible(item != null && item.isChanged())
                }
            }
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_adjust
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<TrackItem> {
        return ViewHolder(view, this)
    }
}
