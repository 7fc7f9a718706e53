/*
 * An animation listener that sets a DelayView to GONE when the animation ends; ShowOnAnimationEnd
 * attaches it to the fade-out it starts.
 */
package app.ui.widget

import android.view.View
import android.view.animation.Animation
import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView

class HideOnAnimationEnd(val view: DelayView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
