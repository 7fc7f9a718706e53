package app.editimage.filter

import app.model.editor.FilterStyle
import b.a.a.a.v0.m.n1.c
import l.a.i0

suspend fun nextTypeCoroutine(callbackType: (FilterStyle, Int) -> Unit, viewModel: FilterVM) {
    // Advance to the next category (wrapping around) and find its first filter
    val index = c.l0(i0.b) {
        // Wraps from the last category to 0. An empty category list makes this compare against -1
        // and then index out of range.
        if (viewModel.lastIndex == viewModel.categories.size -1) {
            viewModel.lastIndex = 0
        } else {
            viewModel.lastIndex = viewModel.lastIndex + 1
        }

        // Returns -1 when no filter has this style, and the scroll callbacks skip scrolling for
        // -1.
        viewModel.filters.indexOfFirst { filter -> filter.style == viewModel.categories[viewModel.lastIndex] }
    }

    callbackType(viewModel.categories[viewModel.lastIndex], index)
}
