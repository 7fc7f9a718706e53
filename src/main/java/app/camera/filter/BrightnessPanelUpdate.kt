/*
 * Shows the exposure panel at a tapped point and resets exposure compensation to the middle of the
 * camera's range. On the first call it inflates the focus stub, stores the binding in
 * activity.bindingBrightnessCamera and attaches an ExposureSeekBarListener. Later calls reuse that
 * binding. Each call then writes the midpoint compensation to the capture request and refreshes
 * the preview. It sets the bar to 100, moves the panel relative to the tap, and asks the activity
 * to schedule hiding it.
 */
package app.camera.filter

import android.hardware.camera2.CaptureRequest
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.base.ViewUtils
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import e.util.getScreenHeight
import kotlin.math.max
import kotlin.math.min

class BrightnessPanelUpdate(
    private val activity: CameraActivity,
) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        val binding = activity.binding
        val cameraFocusStub = binding?.cameraFocusStub
        // The stub is inflated only once, because isInflated blocks a second inflate. The seek bar
        // listener is attached only on that first pass.
        if (binding != null && cameraFocusStub != null && !cameraFocusStub.isInflated) {
            val finalBinding = activity.binding
            finalBinding?.cameraFocusStub?.getViewStub()?.inflate()?.let {
                activity.bindingBrightnessCamera = DataBindingUtil.bind(it)
            }
            activity.bindingBrightnessCamera?.brightnessSeekBar?.setOnSeekBarChangeListener(ExposureSeekBarListener(activity))
        }
        val finalBinding = activity.binding
        val cameraSurface = finalBinding?.cameraSurface
        if (cameraSurface != null) {
            val controller = cameraSurface.renderer.cameraController
            val cacheMin = controller.exposureCompensationMin
            val cacheMax = controller.exposureCompensationMax
            if (cacheMin != null && cacheMax != null) {
                // Integer midpoint, truncated toward zero: a range of -12..12 gives 0, and -3..2
                // gives -1/2 = 0.
                val newVal = (cacheMin + cacheMax) / 2
                controller.captureRequestBuilder?.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, newVal)
                controller.updatePreviewRequest()
            }
        }
        activity.bindingBrightnessCamera?.brightnessSeekBar?.progress = 100
        val finalBinding2 = activity.bindingBrightnessCamera
        if (finalBinding2 != null) {
            // Half of the _90sdp size is subtracted from the tap point. For example, a tap at
            // x=500 with a range of 120 gives a start margin of 380.
            val range = activity.resources.getDimensionPixelSize(R.dimen._90sdp) / 2
            val layoutParams = finalBinding2.root.layoutParams
            // The panel is moved and shown only when its layout params are FrameLayout params.
            // Hiding is scheduled below in either case.
            if (layoutParams is FrameLayout.LayoutParams) {
                val params = layoutParams
                // Both margins are kept non-negative, so taps near the top or left edge clamp the
                // panel at that edge.
                layoutParams.marginStart = max(0, x.toInt() - range)
                // The top margin is also capped at the screen height, so a tap far down cannot
                // push the panel below that value.
                params.topMargin = min(activity.getScreenHeight(), max(0, y.toInt() - range))
                finalBinding2.root.layoutParams = params
                ViewUtils.setVisible(finalBinding2.root, true)
            }
            activity.scheduleHideFocusView()
        }
    }
}
