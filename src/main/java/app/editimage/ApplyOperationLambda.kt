/*
 * Callback that hands its fragment and preset to the companion's saveFilterAndNotify when invoked.
 */
package app.editimage

import app.model.editor.FilterPreset

class ApplyOperationLambda(private val fragment: EditImageFragment, private val image : FilterPreset) : () -> Unit {
    override fun invoke() {
        EditImageFragment.saveFilterAndNotify(fragment, image)
    }
}
