/*
 * Moves the enabled flag in the fragment's tool adapter to the entry matching the given tool. It
 * redraws both rows with a PAYLOAD_SELECTED payload, then reports the deselect and the select to
 * the fragment.
 */
package app.ui.editor.panel

import app.model.editor.EditTool

internal class PayloadSelectLambda(private val owner: EditVideoFragment) : Function1<EditTool?, Unit> {
    override fun invoke(tool: EditTool?) {
        val adapter = owner.adapter
        val oldIndex = adapter.items.indexOfFirst { it.isEnabled }
        val newIndex = adapter.items.indexOfFirst { it.mode == tool }
        if (oldIndex > -1) {
            val oldTool = adapter.items[oldIndex]
            oldTool.isEnabled = false
            adapter.notifyItemChanged(oldIndex, "PAYLOAD_SELECTED")
        }
        if (newIndex > -1) {
            val newTool = adapter.items[newIndex]
            newTool.isEnabled = true
            adapter.notifyItemChanged(newIndex, "PAYLOAD_SELECTED")
        }
        // If the chosen tool was already enabled, oldIndex equals newIndex, so the fragment
        // receives a deselect followed by a reselect for the same tool.
        if (oldIndex > -1) {
            val oldTool = adapter.getItemAt(oldIndex).mode
            owner.onToolSelected(oldTool, false)
        }
        // A null tool matches no entry, so the call only clears the current selection.
        if (tool != null) {
            owner.onToolSelected(tool, true)
        }
    }
}
