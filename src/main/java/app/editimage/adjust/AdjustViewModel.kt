/*
 * Holds the adjustment entries and the current selection, by index and by item.
 */
package app.editimage.adjust

import app.model.editor.TrackItem
import app.ui.base.BaseViewModel

class AdjustViewModel : BaseViewModel() {

    var items: MutableList<TrackItem> = ArrayList()
    var selectedIndex = 0
    var selectedItem: TrackItem? = null
}
