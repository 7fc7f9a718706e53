package app.editimage.filter

import app.model.editor.FilterStyle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun previousTypeCoroutine(callbackType: (FilterStyle, Int) -> Unit, viewModel: FilterVM) {
    // Step back to the previous category (wrapping around) and find its first filter
    val index = withContext(Dispatchers.IO) {
        // Wraps from 0 back to the last category. With no categories, lastIndex becomes -1 and the
        // lookup below fails.
        if (viewModel.lastIndex == 0) {
            viewModel.lastIndex = viewModel.categories.size -1
        } else {
            viewModel.lastIndex = viewModel.lastIndex - 1
        }

        // The lookup runs on the IO dispatcher, while the callback runs back on the caller's
        // context. A -1 result means no scroll happens.
        viewModel.filters.indexOfFirst { filter ->
            filter.style == viewModel.categories[viewModel.lastIndex]
        }
    }

    callbackType(viewModel.categories[viewModel.lastIndex], index)
}

fun launchPreviousType(callbackType: (FilterStyle, Int) -> Unit, viewModel: FilterVM) =
    viewModel.viewModelScope.launch { previousTypeCoroutine(callbackType, viewModel) }
