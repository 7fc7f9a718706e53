/*
 * Handles a tap on a list position. It first un-mutes the previous selection, or hides the none
 * indicator when selectedIndex is -1. It then mutes the tapped preset, refreshes both rows with
 * PAYLOAD_SELECTED, stores the new selectedIndex and notifies onFilterSelected.
 */
package app.editimage.filter

import android.view.View

class FilterItemClickHandler(
    private val fragment: FilterFragment,
) : Function1<Int, Unit> {

    override fun invoke(position: Int): Unit = with(fragment) {
        if (viewModel.selectedIndex != -1) {
            viewModel.filters[viewModel.selectedIndex].muted = false
            adapter.notifyItemChanged(viewModel.selectedIndex, "PAYLOAD_SELECTED")
        } else {
            binding?.noneView?.setBackgroundColor(0)
            binding?.noneSelectedView?.visibility = View.GONE
        }
        val filter = viewModel.filters.get(position)
        selectFilter(filter.style)
        filter.muted = true
        adapter.notifyItemRangeChanged(position, 1, "PAYLOAD_SELECTED")
        viewModel.selectedIndex = position
        onFilterSelected?.invoke(filter)
    }
}
