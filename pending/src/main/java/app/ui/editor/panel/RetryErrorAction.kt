package app.ui.editor.panel

import app.util.showToast
import com.alvedex.retrocam.vintagecamera.R

/**
 * Closes the progress dialog first, then tells the user to try again.
 */
class RetryErrorAction(private val owner: EditVideoFragment) : Function0<Unit> {
    override fun invoke() {
        owner.dismissProgressDialog()
        showToast(owner.requireContext(), owner.resources.getString(R.string.error_try_again))
    }
}
