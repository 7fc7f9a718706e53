/*
 * Steps the overlay category forward cyclically on the IO dispatcher, then passes the callback the
 * new category and the index of its first matching overlay.
 */
package app.editimage.overlay

import app.model.editor.FilterStyle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun OverlayViewModel.getNextType(onTypeChanged: (FilterStyle, Int) -> Unit) {
    val targetIndex = withContext(Dispatchers.IO) {
        // With 4 categories, position 3 wraps to 0.
        if (position == overlayTypes.size - 1) {
            position = 0
        } else {
            position++
        }
        // Gives -1 when no overlay has this style.
        overlays.indexOfFirst { it.style == overlayTypes[position] }
    }
    onTypeChanged(overlayTypes[position], targetIndex)
}

fun OverlayViewModel.launchNextType(onTypeChanged: (FilterStyle, Int) -> Unit) =
    viewModelScope.launch { getNextType(onTypeChanged) }
