/*
 * Maps the exposure bar's position linearly onto the camera's exposure compensation range and
 * applies it to the preview request, for user drags only. Touch start cancels the activity's
 * pending hide job and touch end schedules a new one, so the panel stays visible while the bar is
 * held.
 */
package app.camera.filter

import android.hardware.camera2.CaptureRequest
import android.widget.SeekBar
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity

class ExposureSeekBarListener(
    private val activity: CameraActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Changes made in code are ignored here, such as BrightnessPanelUpdate setting progress to
        // 100, so they do not overwrite the midpoint that class already wrote.
        if (fromUser) {
            val binding = activity.binding
            val cameraSurface = binding?.cameraSurface
            if (cameraSurface != null) {
                // Fraction of the bar, from 0 at the start to 1 at max.
                val scaled = progress.toFloat() / seekBar.max
                val controller = cameraSurface.renderer.cameraController
                val cacheMin = controller.exposureCompensationMin
                val cacheMax = controller.exposureCompensationMax
                if (cacheMin != null && cacheMax != null) {
                    // Example: on a bar of 200, progress 100 with a range of -12..12 gives
                    // 0.5*24-12 = 0; the ends give -12 and 12.
                    val newVal = ((scaled * (cacheMax - cacheMin) + cacheMin).toFloat()).toInt()
                    // toInt truncates toward zero, so 0.3 of -12..12 gives 7.2-12 = -4.8, which
                    // becomes -4.
                    controller.captureRequestBuilder?.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, newVal)
                    controller.updatePreviewRequest()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.scheduledHideJob?.cancel()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.scheduleHideFocusView()
    }
}
