/*
 * Moves the selection to a position, rebinding the old and new rows with the selection payload
 * before the seek bars are updated.
 */
package app.editimage.adjust

class SelectItemHandler (private val fragment: AdjustFragment) : Function1<Int, Unit> {

    override fun invoke(pos: Int) {
        // Deselect the previously selected entry first
        if (fragment.viewModel.selectedIndex != -1) {
            fragment.viewModel.items[fragment.viewModel.selectedIndex]
                .locked = false
            fragment.adapter.notifyItemChanged(fragment.viewModel.selectedIndex, "PAYLOAD_SELECTED")
        }
        fragment.viewModel.apply {
            // pos must be a valid index into items; reselecting the current row clears and then
            // sets locked again, so the row ends up selected.
            selectedItem = items[pos]
            selectedItem?.locked = true
        }
        fragment.adapter.notifyItemChanged(pos, "PAYLOAD_SELECTED")
        fragment.viewModel.selectedIndex = pos
        fragment.updateSeekBars()
    }
}
