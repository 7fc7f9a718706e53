/*
 * Steps the overlay category backward cyclically on the IO dispatcher, then passes the callback
 * the new category and the index of its first matching overlay.
 */
package app.editimage.overlay

import app.model.editor.FilterStyle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun OverlayViewModel.getPreType(onTypeChanged: (FilterStyle, Int) -> Unit) {
    val targetIndex = withContext(Dispatchers.IO) {
        // With 4 categories, position 0 wraps to 3.
        if (position == 0) {
            position = overlayTypes.size - 1
        } else {
            position--
        }
        // Gives -1 when no overlay has this style.
        overlays.indexOfFirst { it.style == overlayTypes[position] }
    }
    onTypeChanged(overlayTypes[position], targetIndex)
}

fun OverlayViewModel.launchPreType(onTypeChanged: (FilterStyle, Int) -> Unit) =
    viewModelScope.launch { getPreType(onTypeChanged) }
