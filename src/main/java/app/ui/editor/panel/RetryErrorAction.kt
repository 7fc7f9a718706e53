/*
 * No-argument callback that closes the fragment's progress dialog and shows the error_try_again
 * string as a toast.
 */
package app.ui.editor.panel

import com.alvedex.retrocam.vintagecamera.R
import e.util.showToast

class RetryErrorAction(private val owner: EditVideoFragment) : Function0<Unit> {
    override fun invoke() {
        owner.dismissProgressDialog()
        owner.requireContext().showToast(owner.resources.getString(R.string.error_try_again))
    }
}
