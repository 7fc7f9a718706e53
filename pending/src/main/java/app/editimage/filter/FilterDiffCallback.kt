package app.editimage.filter

import app.model.editor.FilterPreset
import e.u.c.q.d_2

class FilterDiffCallback : d_2<FilterPreset>() {
    override fun b(oldItem: FilterPreset, newItem: FilterPreset) = oldItem.index == newItem.index

    override fun a(oldItem: FilterPreset, newItem: FilterPreset): Boolean {
        // Contents count as unchanged only when both muted and visible match.
        if (oldItem.muted != newItem.muted) return false

        return if (oldItem.visible != newItem.visible) false else true
    }

    override fun c(oldItem: FilterPreset, newItem: FilterPreset): Any? {
        // The payload order gives selected precedence, then visible, then muted, so a change to
        // several fields sends only the first one's payload.
        return if (oldItem.selected != newItem.selected) "PAYLOAD_NEW" else if (oldItem.visible != newItem.visible) "PAYLOAD_ADS" else if (oldItem.muted != newItem.muted) "PAYLOAD_SELECTED" else null
    }
}
