package app.editimage.filter

import app.model.editor.FilterStyle
import b.a.a.a.v0.m.n1.c
import l.a.i0

suspend fun previousTypeCoroutine(callbackType: (FilterStyle, Int) -> Unit, viewModel: FilterVM) {
    // Step back to the previous category (wrapping around) and find its first filter
    val index = c.l0(i0.b) {
        // Wraps from 0 back to the last category. With no categories, lastIndex becomes -1 and the
        // lookup below fails.
        if (viewModel.lastIndex == 0) {
            viewModel.lastIndex = viewModel.categories.size -1
        } else {
            viewModel.lastIndex = viewModel.lastIndex - 1
        }

        // The lookup runs on the i0.b dispatcher, while the callback runs back on the caller's
        // context. A -1 result means no scroll happens.
        viewModel.filters.indexOfFirst { filter ->
            filter.style == viewModel.categories[viewModel.lastIndex]
        }
    }

    callbackType(viewModel.categories[viewModel.lastIndex], index)
}
