/*
 * Category callback that shows the category as the title and scrolls the list to its first overlay
 * unless the index is -1.
 */
package app.editimage.overlay

import app.model.editor.FilterStyle

class TypeChangeAction(private val fragment: OverlayFragment): (FilterStyle, Int) -> Unit{
    override fun invoke(type: FilterStyle, targetIndex: Int) {
        fragment.binding?.titleText?.text = type.value
        if (targetIndex != -1) {
            fragment.binding?.overlayRecycler?.scrollToPosition(targetIndex)
        }
    }
}
