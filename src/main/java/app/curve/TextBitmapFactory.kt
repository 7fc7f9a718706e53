/*
 * Measures the text with a Paint, sizes a bitmap to the text width and its ascent-to-descent
 * height, and draws the text on the baseline.
 */
package app.curve

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import kotlin.math.ceil
import kotlin.math.max

/** Draws one line of text onto a transparent bitmap just large enough to hold it. */
object TextBitmapFactory {

    @JvmStatic
    fun renderText(text: String, textSizePx: Float, typeface: Typeface, color: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSizePx
            this.typeface = typeface
            this.color = color
        }
        val metrics = paint.fontMetrics
        // Clamped to 1 because createBitmap rejects zero sizes, as empty text would give.
        val width = max(1, ceil(paint.measureText(text)).toInt())
        val height = max(1, ceil(metrics.descent - metrics.ascent).toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Ascent is negative, so the baseline sits at -ascent: an ascent of -30 and a descent of 8
        // give height 38 and baseline y 30.
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent, paint)
        return bitmap
    }
}
