/*
 * After a half-second pause, re-saves the view model's selected filter through
 * saveFilterAndNotify. The launcher runs it in viewModelScope, so it is cancelled with the view
 * model, not with the fragment.
 */
package app.editimage

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun reapplySelectedFilter(editImageFragment: EditImageFragment) {
    // Wait before reapplying the selected filter
    delay(500)

    val savedFilterAdjuster = editImageFragment.getEditState().selectedFilter
    // With no filter chosen, nothing happens.
    if (savedFilterAdjuster != null) {
        EditImageFragment.saveFilterAndNotify(editImageFragment, savedFilterAdjuster)
    }
}

fun launchReapplySelectedFilter(editImageFragment: EditImageFragment) =
    editImageFragment.getEditState().viewModelScope.launch { reapplySelectedFilter(editImageFragment) }
