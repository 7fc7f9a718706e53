package app.ui.base

import android.view.View

/** Closes the message dialog when its OK button is tapped. */
class MessageDialogClickListener(val dialog: MessageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only dismisses; nothing is reported back to whoever showed the dialog.
        dialog.dismiss()
    }
}
