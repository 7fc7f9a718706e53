package app.editimage

import kotlinx.coroutines.delay

/**
 * After 500 ms, reapplies the filter kept in the view model, if one was selected.
 */
suspend fun addGlViewCoroutine(editImageFragment: EditImageFragment) {
    // Wait before reapplying the selected filter
    delay(500)

    val savedFilterAdjuster = editImageFragment.getEditState().selectedFilter
    if (savedFilterAdjuster != null) {
        saveFilterAndNotify(editImageFragment, savedFilterAdjuster)
    }
}
