/*
 * No-argument callback that applies the stored filter preset through the owning fragment's
 * addFilterAdsEnable.
 */
package app.ui.editor.panel

import app.model.editor.FilterPreset

internal class ApplyMaskAction(
    private val owner: EditVideoFragment,
    private val mask: FilterPreset
) : Function0<Unit> {
    override fun invoke() {
        owner.addFilterAdsEnable(mask)
    }
}
