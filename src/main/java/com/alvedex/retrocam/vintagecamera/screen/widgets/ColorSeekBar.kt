package com.alvedex.retrocam.vintagecamera.screen.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/** A bar painted with a gradient of seed colours; dragging along it moves its position (0..max). */
class ColorSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnColorChangedListener {
        fun onColorChanged(colorBarPosition: Int, alphaBarPosition: Int, color: Int)
    }

    private var listener: OnColorChangedListener? = null
    /**
     * Two seeds by default, so the bar starts as a black-to-white gradient.
     */
    private var colorSeeds = intArrayOf(Color.BLACK, Color.WHITE)
    private var maxPosition = 100
    private var colorBarPosition = 0
    /**
     * Never clamped or read here; only handed back to the listener.
     */
    private var alphaBarPosition = -1
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect = RectF()

    fun setOnColorChangeListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    fun setColorSeeds(seeds: IntArray) {
        colorSeeds = seeds
        invalidate()
        // Notifies because the colour at the unchanged position changes with the seeds.
        notifyChanged()
    }

    fun setMaxPosition(max: Int) {
        maxPosition = max
        // Clamps into the new range without notifying, even when clamping moves the position.
        colorBarPosition = colorBarPosition.coerceIn(0, maxPosition)
        invalidate()
    }

    fun setBarPositions(colorBarPosition: Int, alphaBarPosition: Int) {
        this.colorBarPosition = colorBarPosition.coerceIn(0, maxPosition)
        // Taken as given, unlike the colour position.
        this.alphaBarPosition = alphaBarPosition
        invalidate()
        notifyChanged()
    }

    fun setColorBarPosition(position: Int) = setBarPositions(position, alphaBarPosition)

    private fun notifyChanged() {
        listener?.onColorChanged(colorBarPosition, alphaBarPosition, colorAt(colorBarPosition))
    }

    private fun colorAt(position: Int): Int {
        if (colorSeeds.isEmpty()) return Color.TRANSPARENT
        // maxPosition of 0 or less would divide by zero below, so the first seed is used.
        if (colorSeeds.size == 1 || maxPosition <= 0) return colorSeeds[0]
        // E.g. seeds black and white, max 100, position 25: scaled 0.25, index 0, t 0.25, each
        // channel 255 * 0.25 = 63.75, rounded to 64.
        val scaled = position.toFloat() / maxPosition * (colorSeeds.size - 1)
        // At max, scaled equals size - 1; the cap keeps index + 1 in range and gives t 1, so the
        // last seed exactly.
        val index = scaled.toInt().coerceAtMost(colorSeeds.size - 2)
        val t = scaled - index
        val from = colorSeeds[index]
        val to = colorSeeds[index + 1]
        fun mix(a: Int, b: Int) = (a + (b - a) * t).roundToInt()
        return Color.argb(
            mix(Color.alpha(from), Color.alpha(to)), mix(Color.red(from), Color.red(to)),
            mix(Color.green(from), Color.green(to)), mix(Color.blue(from), Color.blue(to))
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bar is inset by half the height at each end, so the thumb circle fits at both ends.
        val radius = height / 2f
        barRect.set(radius, height / 3f, width - radius, height * 2 / 3f)
        // Too narrow a view draws nothing at all.
        if (barRect.width() <= 0f) return
        // LinearGradient needs at least two colours; one seed draws a solid bar.
        barPaint.shader = if (colorSeeds.size > 1) {
            LinearGradient(barRect.left, 0f, barRect.right, 0f, colorSeeds, null, Shader.TileMode.CLAMP)
        } else null
        // Empty seeds give a transparent bar.
        barPaint.color = colorSeeds.firstOrNull() ?: Color.TRANSPARENT
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint)
        // coerceAtLeast(1) avoids dividing by zero; e.g. bar from 10 to 210 with position 50 of
        // 100 puts the thumb at 110.
        val x = barRect.left + barRect.width() * colorBarPosition / maxPosition.coerceAtLeast(1)
        thumbPaint.color = Color.WHITE
        // A white ring of 0.8 radius sits behind a 0.6-radius dot in the current colour.
        canvas.drawCircle(x, height / 2f, radius * 0.8f, thumbPaint)
        thumbPaint.color = colorAt(colorBarPosition)
        canvas.drawCircle(x, height / 2f, radius * 0.6f, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Stops a scrolling parent from taking the drag until the finger lifts.
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                val radius = height / 2f
                val barWidth = (width - 2 * radius).coerceAtLeast(1f)
                // E.g. width 220, height 20: radius 10, bar 200, a touch at x 110 gives 100 / 200
                // * 100 = 50; touches past the ends clamp to 0 or max.
                val position = ((event.x - radius) / barWidth * maxPosition).roundToInt().coerceIn(0, maxPosition)
                // Moves within the same position do not notify again.
                if (position != colorBarPosition) setBarPositions(position, alphaBarPosition)
                return true
            }
        }
        // Other actions, such as cancel, get the default handling.
        return super.onTouchEvent(event)
    }
}
