/*
 * Holds the overlay preset list, which initData fills, along with the position, selection index
 * and the ordered overlay style groups.
 */
package app.editimage.overlay

import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import app.ui.base.BaseViewModel

class OverlayViewModel : BaseViewModel() {
    var overlays = mutableListOf<FilterPreset>()

    var position = 0

    var selectedIndex = -1

    var overlayTypes = arrayOf(
        FilterStyle.OVERLAY_NOISE,
        FilterStyle.OVERLAY_LIGHT,
        FilterStyle.OVERLAY_FILM
    )

}
