/*
 * Category callback that sets the title text and scrolls the list only when a matching overlay was
 * found (index not -1).
 */
package app.editimage.overlay

import app.model.editor.FilterStyle

class TypeScrollAction(private val fragment: OverlayFragment): (FilterStyle, Int) -> Unit{
    override fun invoke(type: FilterStyle, targetIndex: Int) {
        fragment.binding?.titleText?.text = type.value
        if (targetIndex != -1) {
            fragment.binding?.overlayRecycler?.scrollToPosition(targetIndex)
        }
    }
}
