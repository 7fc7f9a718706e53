/*
 * Orders filter presets by their selected flag, false before true.
 */
package app.editimage.filter

import app.model.editor.FilterPreset

class ByNameComparator : Comparator<FilterPreset> {
    override fun compare(o1: FilterPreset?, o2: FilterPreset?) = compareValues(
        o1!!.selected, o2!!.selected
    )
}
