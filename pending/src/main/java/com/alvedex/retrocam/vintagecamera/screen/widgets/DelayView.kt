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
    private val showDelay = 800L
    private val hideDelay = 500L
    private val zoomDuration = 400L

    private var animationJob: Job? = null
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private var zoomInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    fun showText(content: String) {
        text = content

        // Loaded once and reused on later calls.
        if (zoomInAnimation == null) {
            zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
            // This duration overrides the one in the animation resource.
            zoomInAnimation?.duration = zoomDuration
            zoomInAnimation?.setAnimationListener(ShowOnAnimationEnd(this))
        }
        animationJob?.cancel()
        // Cancelling first lets a repeated call restart the zoom from its beginning.
        zoomInAnimation?.cancel()
        startAnimation(zoomInAnimation)
    }
}
