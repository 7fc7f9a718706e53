/*
 * Moves lastIndex in the view model one category forward, wrapping to the start. It finds that
 * category's first preset on the IO dispatcher, then passes the style and index to the callback.
 * launchNextType runs this in viewModelScope.
 */
package app.editimage.filter

import app.model.editor.FilterStyle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun nextTypeCoroutine(callbackType: (FilterStyle, Int) -> Unit, viewModel: FilterVM) {
    // Advance to the next category (wrapping around) and find its first filter
    val index = withContext(Dispatchers.IO) {
        // With 4 categories, lastIndex 3 wraps to 0.
        if (viewModel.lastIndex == viewModel.categories.size -1) {
            viewModel.lastIndex = 0
        } else {
            viewModel.lastIndex = viewModel.lastIndex + 1
        }

        // Gives -1 when no preset has this style, and the scroll callbacks then skip scrolling.
        viewModel.filters.indexOfFirst { filter -> filter.style == viewModel.categories[viewModel.lastIndex] }
    }

    callbackType(viewModel.categories[viewModel.lastIndex], index)
}

fun launchNextType(callbackType: (FilterStyle, Int) -> Unit, viewModel: FilterVM) =
    viewModel.viewModelScope.launch { nextTypeCoroutine(callbackType, viewModel) }
