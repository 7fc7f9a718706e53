/*
 * Lets DiffUtil match presets by their index and redraw them when muted, selected or visible
 * differs. Only one payload string is sent per change: selected is checked first, then visible,
 * then muted.
 */
package app.editimage.filter

import app.model.editor.FilterPreset
import androidx.recyclerview.widget.DiffUtil

class FilterDiffCallback : DiffUtil.ItemCallback<FilterPreset>() {
    override fun areItemsTheSame(oldItem: FilterPreset, newItem: FilterPreset) = oldItem.index == newItem.index

    override fun areContentsTheSame(oldItem: FilterPreset, newItem: FilterPreset): Boolean {
        // Contents count as unchanged only when muted, selected and visible all match.
        if (oldItem.muted != newItem.muted) return false
        if (oldItem.selected != newItem.selected) return false

        return if (oldItem.visible != newItem.visible) false else true
    }

    override fun getChangePayload(oldItem: FilterPreset, newItem: FilterPreset): Any? {
        // For example, a preset whose selected and muted flags both changed gets only
        // "PAYLOAD_NEW".
        return if (oldItem.selected != newItem.selected) "PAYLOAD_NEW" else if (oldItem.visible != newItem.visible) "PAYLOAD_ADS" else if (oldItem.muted != newItem.muted) "PAYLOAD_SELECTED" else null
    }
}
