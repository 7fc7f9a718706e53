/*
 * Non-cancelable loading dialog with one text view, styled from an optional ProgressDialogConfig.
 * As with MessageDialog, styling is read once in onCreate on first show. The message is read in
 * onStart on every show, with a default when none is set.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.alvedex.retrocam.vintagecamera.R

class ProgressDialog : Dialog {
    var config: ProgressDialogConfig? = null

    class ProgressDialogConfig {
        var backgroundRes: Int? = null
        var message: String? = null
        @FontRes
        var fontRes: Int? = null

        @ColorInt
        var textColor: Int = Color.WHITE
    }

    constructor(context: Context) : super(context) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside touches cannot close it, so only a dismiss from code does.
        setCancelable(false)
        setContentView(R.layout.dialog_progress)
        // No config leaves the layout's background, font and color in place.
        if (config == null) {
            return
        }

        val rootLayout: LinearLayout = findViewById(R.id.root)
        config?.backgroundRes?.let { rootLayout.setBackgroundResource(it) }

        // With no font id the typeface is set to null, which means the default font.
        val font = config?.fontRes?.let { ResourcesCompat.getFont(context, it) }
        findViewById<TextView>(R.id.tvProgressDlgContent).typeface = font
        findViewById<TextView>(R.id.tvProgressDlgContent).setTextColor(config?.textColor ?: -1)
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.tvProgressDlgContent).text = config?.message ?: "Loading..."

    }
}
