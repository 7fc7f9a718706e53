/*
 * Shows the category title and scrolls to the category's first index. Only BLACK_WHITE is scrolled
 * a further visibleItemCount, and only when that position exists.
 */
package app.editimage.filter

import app.model.editor.FilterStyle

class FilterTypeBwScroll(
    private val fragment: FilterFragment,
) : Function2<FilterStyle, Int, Unit> {

    override fun invoke(filterType:FilterStyle, index:Int): Unit = with(fragment) {
        binding?.titleText?.text = filterType.value
        if (index != -1) {
            // With index 10, visibleItemCount 5 and 40 items, it scrolls to 15. With index 38, it
            // scrolls to 38.
            if (filterType == FilterStyle.BLACK_WHITE && visibleItemCount + index < adapter.itemCount) {
                binding?.filterRecycler?.scrollToPosition(index + visibleItemCount)
            } else {
                binding?.filterRecycler?.scrollToPosition(index)
            }
        }
    }
}
