/*
 * Lets the user cycle export options held in one ExportOptions object. Each tap changes settings
 * in place, reports that same object through the matching Listener method, then redraws all four
 * rows with updateSettingViews. settings should be assigned before the dialog is shown, because
 * onCreate draws the rows from it. While settings is null, taps do nothing and the rows read HIGH
 * and 5s with both switches off.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.model.editor.ExportOptions
import com.alvedex.retrocam.vintagecamera.R

class SettingDialog(context: Context) : Dialog(context) {

    /**
     * Changed directly by the click handlers, so anyone holding this same object sees each change
     * even without a listener.
     */
    var settings: ExportOptions? = null
    var listener: Listener? = null

    /**
     * Each method receives the already changed settings object itself, not a copy.
     */
    interface Listener {
        fun onResolutionChanged(exportOptions: ExportOptions)
        fun onDelayChanged(exportOptions: ExportOptions)
        fun onAutoSaveChanged(exportOptions: ExportOptions)
        fun onTimeStampChanged(exportOptions: ExportOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawable(ColorDrawable(0))  // Remove default white background
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_setting)


        updateSettingViews()

        findViewById<ImageView>(R.id.swSettingTimeStamp).setOnClickListener {
            settings?.let {
                // Flipped before the listener call, so the listener sees the new value.
                it.addTimestamp = !it.addTimestamp
                listener?.onTimeStampChanged(it)
                updateSettingViews()
            }
        }


        findViewById<TextView>(R.id.tvSettingDlgValueResolution).setOnClickListener {
            settings?.let {
                // Resolution cycles 720 → 480 → 1080 → 720; 1080 and any unlisted value fall to
                // else and become 720.
                when (it.resolution) {
                    720 -> {
                        it.resolution = 480
                    }

                    480 -> {
                        it.resolution = 1080
                    }

                    else -> {
                        it.resolution = 720
                    }
                }
                listener?.onResolutionChanged(it)
                updateSettingViews()
            }
        }

        findViewById<TextView>(R.id.tvSettingDlgValueDelay).setOnClickListener {
            settings?.let {
                // Delay cycles 0 → 5 → 3 → 0; 3 and any unlisted value fall to else and become 0.
                when (it.delaySeconds) {
                    0 -> {
                        it.delaySeconds = 5
                    }

                    5 -> {
                        it.delaySeconds = 3
                    }

                    else -> {
                        it.delaySeconds = 0
                    }
                }
                listener?.onDelayChanged(it)
                updateSettingViews()
            }
        }

        findViewById<ImageView>(R.id.swSettingDlgAutoSave).setOnClickListener {
            settings?.let {
                it.autoSave = !it.autoSave
                listener?.onAutoSaveChanged(it)
                updateSettingViews()
            }
        }
    }
    /**
     * Rebuilds every row from settings and relies on views set by setContentView, which is why
     * onCreate calls it after that. Unlisted values fall to the else labels: resolution 1080 or
     * 2160 both read HIGH, and delay 7 reads 5s.
     */
    fun updateSettingViews() {
        findViewById<TextView>(R.id.tvSettingDlgValueResolution)
            .text = when (settings?.resolution) {
            480 -> "LOW"
            720 -> "MEDIUM"
            else -> "HIGH"
        }

        findViewById<TextView>(R.id.tvSettingDlgValueDelay)
            .text = when (settings?.delaySeconds) {
            0 -> "OFF"
            3 -> "3s"
            else -> "5s"
        }

        // A null settings counts as off here.
        if (settings?.autoSave == true) {
            findViewById<ImageView>(R.id.swSettingDlgAutoSave).setImageResource(R.drawable.ic_ic_on)
        } else {
            findViewById<ImageView>(R.id.swSettingDlgAutoSave).setImageResource(R.drawable.ic_ic_off)
        }

        if (settings?.addTimestamp == true) {
            findViewById<ImageView>(R.id.swSettingTimeStamp).setImageResource(R.drawable.ic_ic_on)
        } else {
            findViewById<ImageView>(R.id.swSettingTimeStamp).setImageResource(R.drawable.ic_ic_off)
        }

    }
}
