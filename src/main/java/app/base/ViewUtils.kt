package app.base

import android.view.View
import app.model.editor.TrackItem

/**
 * Visibility helpers: shown is VISIBLE, hidden is GONE.
 */
object ViewUtils {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // Hidden uses GONE, so the view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * setVisible, show and visible behave identically.
 */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.show(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** mediaInfo holds an adjustment's default and overlayInfo its current value. */
fun TrackItem.isChanged(): Boolean = mediaInfo.red != overlayInfo.red ||
        mediaInfo.green != overlayInfo.green || mediaInfo.blue != overlayInfo.blue
