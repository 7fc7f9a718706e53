/*
 * Callback that closes the fragment's progress dialog via dismissProgressDialog when invoked.
 */
package app.editimage

class OnDismissLambda(private val fragment : EditImageFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismissProgressDialog()
    }
}
