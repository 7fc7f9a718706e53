/*
 * Rebinds every row fully, refreshing selection highlights and changed markers together.
 */
package app.editimage.adjust

class ResetAdjustHandler (private val fragment: AdjustFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.adapter.notifyDataSetChanged()
    }
}
