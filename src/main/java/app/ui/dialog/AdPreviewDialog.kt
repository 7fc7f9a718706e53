/*
 * Untitled dialog that loads a preview image with Glide from resPreview and offers two buttons.
 * "Not now" only dismisses; the other button dismisses and then calls onShowAds.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.alvedex.retrocam.vintagecamera.R
import com.bumptech.glide.Glide

class AdPreviewDialog(
    context: Context,
    private val resPreview: String,
    val onShowAds: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(0))  // Remove default white rounded background
        // requestWindowFeature has to come before setContentView, since Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_content_ads)

        findViewById<TextView>(R.id.tv_not_now).setOnClickListener {
            dismiss() // Just dismiss and don't show ad
        }

        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            dismiss() // Dismiss and show ad
            // Called after dismiss, so whatever onShowAds opens is not covered by this dialog.
            onShowAds()
        }

        // The string is handed to Glide as is, so it can be any source Glide's load accepts, such
        // as a URL or file path; the image is fetched again on each onCreate.
        Glide.with(context).load(resPreview).into(findViewById<ImageView>(R.id.ivPreviewDlg))
    }
}
