/*
 * When the filter strip stops scrolling, selects the centred item and applies its filter to the
 * camera surface. It acts only with a CenterZoomLayoutManager, and only when the centre differs
 * from viewModel.selectedIndex, so settling on the same item does nothing. The filter's path is
 * shown in delayValue. A filter without tags is queued at once as a FilterApplyTask with an empty
 * path list. One with tags first has its curves and bitmaps loaded by LoadFilterImages, and
 * RenderFilterCallback then queues the task with them.
 */
package app.camera.filter

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.camera.gl.FilterApplyTask
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import com.alvedex.retrocam.vintagecamera.screen.widgets.CenterZoomLayoutManager
import kotlinx.coroutines.launch

class FilterScrollListener(
    private val activity: CameraActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recycler: RecyclerView, scrollState: Int) {
        // Acting only at idle means intermediate positions during a fling never change the
        // selection.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recycler.layoutManager
            val filterLayoutManager =
                if (layoutManager is CenterZoomLayoutManager) layoutManager else null
            if (filterLayoutManager != null) {
                val firstVisible = filterLayoutManager.findFirstVisibleItemPosition()
                // the item in the middle of the visible range becomes the selected filter
                val centerPosition = (filterLayoutManager.findLastVisibleItemPosition() - firstVisible) / 2 + firstVisible
                if (centerPosition != activity.viewModel.selectedIndex) {
                    activity.viewModel.selectedIndex = centerPosition
                    activity.viewModel.selectedFilter = activity.viewModel.filters.get(activity.viewModel.selectedIndex)
                    val path = activity.viewModel.selectedFilter?.path
                    if (path != null) {
                    val binding = activity.binding
                    if (binding != null) {
                        binding.delayValue?.showText(path)
                    }
                    }
                    val tags = activity.viewModel.selectedFilter?.tags
                    // Null and empty tags both take this direct path.
                    if (tags.isNullOrEmpty()) {
                        val binding = activity.binding
                        val cameraSurface = binding?.cameraSurface
                        if (cameraSurface != null) {
                            // A filter without a mimeType is applied with an empty string.
                            val mimeType = activity.viewModel.selectedFilter?.mimeType ?: ""
                            cameraSurface.queueEvent(FilterApplyTask(cameraSurface, mimeType, ArrayList<String>(), null))
                        }
                    } else {
                        // LoadFilterImages and RenderFilterCallback read selectedFilter when they
                        // run. They use whatever filter is selected at that moment, which may
                        // differ from this one.
                        activity.viewModel.viewModelScope.launch {
                            LoadFilterImages(activity).executeOnWorkerThread(
                                RenderFilterCallback(activity),
                                IgnoreErrorHandler,
                            )
                        }
                    }
                }
            }
        }
    }
}
