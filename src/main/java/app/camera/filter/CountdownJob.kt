package app.camera.filter

import app.base.ViewUtils
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import kotlinx.coroutines.delay

/**
 * Coroutine job that counts down delaySeconds with 1-second ticks and updates the delay text view.
 *
 * @param activity CameraActivity for binding and state access.
 */
class CountdownJob(private val activity: CameraActivity) {

    suspend fun execute() {
        activity.binding?.timeDelayText?.let { delayText -> ViewUtils.setVisible(delayText, true) }
        // Falls back to 3 seconds when there is no camera state; zero or negative skips the ticks
        // entirely.
        var countdown = activity.cameraState?.delaySeconds ?: 3
        while (countdown > 0) {
            activity.binding?.timeDelayText?.text = countdown.toString()
            // With 3, the text shows 3, 2, 1, each for one second.
            countdown--
            delay(1000L)
        }
        activity.binding?.timeDelayText?.let { delayText -> ViewUtils.setVisible(delayText, false) }
        // Runs only after the full countdown, so cancelling mid-countdown skips the capture
        // callback.
        CameraActivity.queueResultCallback(activity)
    }
}
