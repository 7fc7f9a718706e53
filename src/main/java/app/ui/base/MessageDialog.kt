/*
 * Dialog showing a message with an OK button, styled from an optional MessageDialogConfig.
 * onCreate runs once, when the dialog is first shown. It builds the view and applies the config's
 * background, fonts and colors. onStart writes the config's message each time the dialog is shown,
 * so the config must be set before the first show for styling to take effect.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.alvedex.retrocam.vintagecamera.R

class MessageDialog : Dialog {

    var config: MessageDialogConfig? = null

    class MessageDialogConfig {
        var backgroundRes: Int? = null
        @FontRes
        var contentFontRes: Int? = null
        @FontRes
        var titleFontRes: Int? = null
        @ColorInt
        var textColor: Int = Color.WHITE
        @ColorInt
        var buttonTextColor: Int = Color.WHITE
        var buttonBackgroundRes: Int? = null
        var message: String? = null
    }

    constructor(context: Context) : super(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message)

        // The click listener is attached before the null-config return, so the button is wired
        // even without a config.
        findViewById<TextView>(R.id.tvMessageDlgConfirm).setOnClickListener(
            MessageDialogClickListener(
                this
            )
        )
        // Without a config the layout keeps its own background, fonts and colors.
        if (config == null) {
            return
        }

        val rootLayout: ConstraintLayout = findViewById(R.id.root)
        config?.backgroundRes?.let { rootLayout.setBackgroundResource(it) }


        // A null font id yields a null typeface, which sets the default font. The content font is
        // also used on the button.
        val contentFont = config?.contentFontRes?.let { ResourcesCompat.getFont(context, it) }
        findViewById<TextView>(R.id.tvMessageDlgContent).typeface = contentFont
        findViewById<TextView>(R.id.tvMessageDlgContent).setTextColor(config?.textColor ?: -1)

        val titleFont = config?.titleFontRes?.let { ResourcesCompat.getFont(context, it) }
        findViewById<TextView>(R.id.tvMessageDlgTitle).typeface = titleFont
        findViewById<TextView>(R.id.tvMessageDlgTitle).setTextColor(config?.textColor ?: -1)

        // The button label is always OK, overriding the layout's text.
        findViewById<TextView>(R.id.tvMessageDlgConfirm).text = "OK"
        findViewById<TextView>(R.id.tvMessageDlgConfirm).setTextColor(config?.buttonTextColor ?: -1)
        findViewById<TextView>(R.id.tvMessageDlgConfirm).typeface = contentFont

        config?.buttonBackgroundRes?.let {
            findViewById<TextView>(R.id.tvMessageDlgConfirm).setBackgroundResource(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every show, so a message changed between shows takes effect.
        findViewById<TextView>(R.id.tvMessageDlgContent).text = config?.message ?: "An error occurred"
    }
}
