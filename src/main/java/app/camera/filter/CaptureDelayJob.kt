package app.camera.filter

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Runs the short post-capture UI delay (50ms), clears the overlay, then cancels the coroutine scope.
 *
 * @param activity CameraActivity for binding access.
 */
class CaptureDelayJob(
    private val activity: CameraActivity,
) {

    /**
     * Cancelling the receiver scope also stops any other coroutine running in it.
     */
    suspend fun CoroutineScope.execute() {
        delay(50)
        activity.binding?.captureOverlay?.background = null
        this.cancel()
    }
}
