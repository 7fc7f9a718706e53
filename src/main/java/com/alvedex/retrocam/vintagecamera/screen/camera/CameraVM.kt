/*
 * Holds the camera screen's filter state: the preset list, the chosen preset and its index, plus
 * the media use cases and a preferences store.
 */
package com.alvedex.retrocam.vintagecamera.screen.camera

import app.domain.usecase.MediaUseCases
import app.model.editor.FilterPreset
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import com.alvedex.retrocam.vintagecamera.ApplicationApp

class CameraVM(
    val mediaUseCases: MediaUseCases
) : BaseViewModel() {
    var selectedFilter: FilterPreset? = null
    var filters = mutableListOf<FilterPreset>()
    /**
     * Starts at -1.
     */
    var selectedIndex: Int = -1
    /**
     * ApplicationApp.appContext must be non-null when this view model is built, or the !! throws.
     */
    var settingsStore = AppPreferences(ApplicationApp.appContext!!)
}
