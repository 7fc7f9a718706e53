/*
 * Text view that shows a string with a zoom-in animation. The animation is loaded once, on the
 * first showText call, and reused after that, with a ShowOnAnimationEnd listener attached.
 */
package com.alvedex.retrocam.vintagecamera.screen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import app.ui.widget.ShowOnAnimationEnd
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class DelayView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    val delayMs = 800L
    val animationDuration = 500L
    private val zoomDuration = 400L

    var job: Job? = null
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var zoomAnimation: Animation? = null
    var fadeAnimation: Animation? = null

    fun showText(content: String) {
        text = content

        // Loading happens lazily here, so the view's context and resources are read only when text
        // is first shown.
        if (zoomAnimation == null) {
            zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
            zoomAnimation?.duration = zoomDuration
            zoomAnimation?.setAnimationListener(ShowOnAnimationEnd(this))
        }
        job?.cancel()
        // The running zoom is cancelled so that the restart always plays from the beginning.
        zoomAnimation?.cancel()
        startAnimation(zoomAnimation)
    }
}
