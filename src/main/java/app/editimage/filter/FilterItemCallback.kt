/*
 * Passes its bound preset to the fragment's onFilterChanged, or does nothing while that is null.
 */
package app.editimage.filter

import app.model.editor.FilterPreset

class FilterItemCallback(
    private val fragment: FilterFragment,
    private val item: FilterPreset,
) : Function0<Unit> {

    override fun invoke() {
        val callback = fragment.onFilterChanged ?: return

        callback(item)
    }
}
