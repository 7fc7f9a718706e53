/*
 * Selects the preset whose index equals targetId. It marks the preset muted at once and asks the
 * fragment to rebuild filter positions. After 500 ms on the main dispatcher, it stores the list
 * position as selectedIndex, applies the style, notifies onFilterSelected, and scrolls only when
 * the preset lies outside the visible rows.
 */
package app.editimage.filter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectFilterByTypeAction(
    private val fragment: FilterFragment,
    private val targetId: Int,
) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val targetFilter = viewModel.filters.firstOrNull { filter ->
            filter.index == targetId
        }

        // When no preset matches, nothing is muted, and the delayed block only clears the none
        // indicator.
        targetFilter?.muted = true

        fragment.rebuildFilterPositions()

        // Runs on the main dispatcher and waits 500 ms before updating the selection
        GlobalScope.launch(Dispatchers.Main) {
            delay(500L)

            if (viewModel.selectedIndex == -1) {
                fragment.binding?.noneView?.setBackgroundColor(Color.TRANSPARENT)
                fragment.binding?.noneSelectedView?.visibility = View.GONE
            }

            if (targetFilter != null) {
                // The list position is searched for again after the delay, by preset index,
                // instead of being kept from before.
                val index = viewModel.filters.indexOfFirst { preset ->
                    preset.index == targetId
                }
                fragment.selectFilter(targetFilter.style)
                viewModel.selectedIndex = index
                fragment.onFilterSelected?.invoke(targetFilter)

                val layoutManager = fragment.binding?.filterRecycler?.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // When the preset is already between the first and last visible rows, no
                    // scroll happens.
                    if (index < firstVisible) {
                        // With index 3 and visibleItemCount 8, max(3 - 4, 0) gives 0.
                        val position = Math.max(index - fragment.visibleItemCount / 2, 0)
                        fragment.binding?.filterRecycler?.scrollToPosition(position)
                    } else if (index > lastVisible) {
                        val itemCount = fragment.adapter.itemCount
                        // With index 30, visibleItemCount 8 and 32 items, min(34, 31) clamps to
                        // the last row, 31.
                        val position = Math.min(index + fragment.visibleItemCount / 2, itemCount - 1)
                        fragment.binding?.filterRecycler?.scrollToPosition(position)
                    }
                }
            }
        }
    }
}
