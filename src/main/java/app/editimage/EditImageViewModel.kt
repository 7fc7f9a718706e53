/*
 * Keeps plain mutable fields for the edit screen, plus a LiveData of the current tab; setMode is
 * the only code here that records the previous tab.
 */
package app.editimage

import androidx.lifecycle.MutableLiveData
import app.ads.reward.RewardedAdLoader
import app.model.editor.FilterPreset
import app.ui.base.BaseViewModel

/**
 * Edit screen state kept across fragment recreation, including the filter reapplied by
 * reapplySelectedFilter.
 */
class EditImageViewModel : BaseViewModel() {
    var imagePath : String? = null
    var orientation = 0F
    var previousMode: EditImageFragment.EditTab? = null
    var selectedFilter: FilterPreset? = null
    var rewardedAdLoader : RewardedAdLoader? = null
    var width = 1
    var height = 1


    var modeLiveData = MutableLiveData(EditImageFragment.EditTab.FILTER)
    /**
     * A repeat of the current tab returns early, so previousMode stays null for FILTER then
     * FILTER.
     */
    fun setMode(mode: EditImageFragment.EditTab) {
        if (mode == modeLiveData.value) return
        previousMode = modeLiveData.value
        modeLiveData.value = mode
    }
}
