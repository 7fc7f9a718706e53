/*
 * When the show animation ends, this listener makes a DelayView visible and schedules a fade-out
 * after its delayMs. The fade-out then hides the view through HideOnAnimationEnd.
 */
package app.ui.widget

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ShowOnAnimationEnd(val view: DelayView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Cancelling the previous pending fade restarts the countdown, so repeated shows keep the
        // view up for delayMs after the latest one.
        view.job?.takeIf { it.isActive }?.cancel()
        view.visibility = View.VISIBLE
        view.job = view.scope.launch {
            delay(view.delayMs)
            if (!this.isActive) return@launch
            // The fade animation is built once and reused on later shows.
            if (view.fadeAnimation == null) {
                view.fadeAnimation = AlphaAnimation(1f, 0f)
                view.fadeAnimation?.apply {
                    duration = view.animationDuration
                }
                view.fadeAnimation?.setAnimationListener(HideOnAnimationEnd(view))
            }
            view.startAnimation(view.fadeAnimation)
            cancel()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
