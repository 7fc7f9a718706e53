/*
 * Holds the effect presets and the current selection. A selectedIndex of NO_POSITION means nothing
 * is selected.
 */
package app.editimage.effect

import androidx.recyclerview.widget.RecyclerView
import app.model.editor.FilterPreset
import app.ui.base.BaseViewModel

class EffectViewModel() : BaseViewModel(){
    var selectedItem: FilterPreset? = null
    var selectedIndex: Int = RecyclerView.NO_POSITION
    var items: MutableList<FilterPreset> = arrayListOf()
}
