/*
 * Handles a tap on a filter item. Tapping the item that is already selected starts a capture.
 * Tapping any other item scrolls the strip to it, and FilterScrollListener makes it the selection
 * once scrolling settles.
 */
package app.camera.filter

import androidx.lifecycle.viewModelScope
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import kotlinx.coroutines.launch

class FilterSelectHandler(
    private val activity: CameraActivity,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (position == activity.viewModel.selectedIndex) {
            // A zero delay captures at once, and any other delay, or a null camera state, runs the
            // countdown.
            if (activity.cameraState != null && activity.cameraState!!.delaySeconds == 0) {
                CameraActivity.Companion.queueResultCallback(activity)
            } else if (activity.countdownJob == null || activity.countdownJob!!.isCompleted) {
                activity.countdownJob?.cancel()
                val job = activity.viewModel.viewModelScope.launch {
                    CountdownJob(activity).execute()
                }
                activity.countdownJob = job
            }
        } else {
            activity.binding?.filterList?.smoothScrollToPosition(position)
        }
    }
}
