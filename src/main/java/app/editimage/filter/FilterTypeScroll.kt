/*
 * Shows the category title and scrolls to its first index, or a further visibleItemCount when that
 * position exists.
 */
package app.editimage.filter

import app.model.editor.FilterStyle

class FilterTypeScroll(
    private val fragment: FilterFragment,
) : Function2<FilterStyle, Int, Unit> {

    override fun invoke(filterType: FilterStyle, index: Int): Unit = with(fragment) {
        binding?.titleText?.text = filterType.value
        if (index != -1) {
            // With index 10, visibleItemCount 5 and 12 items, 15 is out of range, so it scrolls to
            // 10.
            if (visibleItemCount + index < adapter.itemCount) {
                binding?.filterRecycler?.scrollToPosition(index + visibleItemCount)
            } else {
                binding?.filterRecycler?.scrollToPosition(index)
            }
        }
    }
}
