/*
 * Untitled two-button dialog in which each button dismisses first and then runs its callback:
 * onCancel for "not now", onRate for rate.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.alvedex.retrocam.vintagecamera.R

class RateDialog(
    context: Context,
    val onRate: () -> Unit,
    val onCancel: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent background lets the layout's own shape show instead of the default window
        // frame.
        window?.setBackgroundDrawable(ColorDrawable(0))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_rate)

        // Back press or an outside touch closes the dialog through Dialog's own cancel, which
        // calls neither callback.
        findViewById<TextView>(R.id.tv_not_now).setOnClickListener {
            dismiss()
            onCancel()
        }

        findViewById<TextView>(R.id.tv_rate).setOnClickListener {
            dismiss()
            onRate()
        }
    }
}
