/*
 * Callback that passes its preset to the fragment's loadAdThenApply when invoked.
 */
package app.editimage

import app.model.editor.FilterPreset

class ApplyFilterLambda(val fragment: EditImageFragment, val image : FilterPreset)  : () -> Unit{
    override fun invoke() {
        fragment.loadAdThenApply(image)
    }
}
