/*
 * Orders filter presets by their visible flag, false before true.
 */
package app.editimage.filter

import app.model.editor.FilterPreset

class ByPositionComparator : Comparator<FilterPreset> {

    override fun compare(o1: FilterPreset?, o2: FilterPreset?) = compareValues(
        o1!!.visible, o2!!.visible
    )
}
