package app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(
    private val paddingPx: Int,
    private val paddingEdgesPx: Int,
    orientation: Int
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Offsets are reset to zero first, so an item with no adapter position gets no padding.
        outRect[0, 0, 0] = 0
        var leftPadding = 0
        var rightPadding = 0

        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        // The count comes from the layout state, so the last item is judged against the current
        // pass rather than the adapter.
        val itemCount = state.itemCount
        // set padding for first item (index 0)
        if (itemPosition == 0) {
            // The first item gets the edge padding on its outer side; the += adds to the starting zero.
            leftPadding += paddingEdgesPx
            rightPadding = paddingPx
        } else if (itemCount > 0 && itemPosition == itemCount - 1) {
            // set padding for last item (index itemCount - 1)
            leftPadding = paddingPx
            rightPadding += paddingEdgesPx
        } else {
            // set general padding between items
            leftPadding = paddingPx
            rightPadding = paddingPx
        }

        // assign padding according to orientation
        val layoutManager = parent.layoutManager
        // Only the linear layout manager is supported; any other manager throws here on the first
        // layout pass.
        if (layoutManager !is LinearLayoutManager) throw IllegalStateException("PaddingItemDecoration can only be used with a LinearLayoutManager.")
        // When this flag is set the left and right values swap, so the first item's leading
        // padding lands on the opposite edge.
        if (!layoutManager.reverseLayout) {
            outRect[leftPadding, 0, rightPadding] = 0
        } else {
            outRect[rightPadding, 0, leftPadding] = 0
        }
    }
}
