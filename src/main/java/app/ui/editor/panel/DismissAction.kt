/*
 * No-argument callback that closes the owning fragment's progress dialog.
 */
package app.ui.editor.panel

class DismissAction(private val owner: EditVideoFragment) : Function0<Unit> {
    override fun invoke() {
        owner.dismissProgressDialog()
    }
}
