/*
 * Click handler for the settings dialog's resolution control. It steps the resolution in the
 * shared ExportOptions, refreshes the dialog's views, then passes the reread options to
 * onResolutionChanged.
 */
package app.ui.dialog;

import android.view.View;

import app.model.editor.ExportOptions;

public final class ResolutionCycleListener implements View.OnClickListener {
    public final SettingDialog dialog;

    public ResolutionCycleListener(SettingDialog settingDialog) {
        this.dialog = settingDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingDialog dialog = this.dialog;
        ExportOptions options = dialog.getSettings();
        if (options != null) {
            // Cycle the resolution 480 -> 720 -> 1080 -> 480
            int resolution = options.getResolution();
            if (resolution == 480) {
                options.setResolution(720);
            } else if (resolution == 720) {
                options.setResolution(1080);
            } else if (resolution == 1080) {
                // A value outside 480, 720 and 1080, such as 1440, matches no branch and is left
                // as it is.
                options.setResolution(480);
            }
        }
        // Refreshed before notifying, so the dialog already shows the new resolution when the
        // listener runs.
        dialog.updateSettingViews();
        ExportOptions updated = dialog.getSettings();
        if (updated != null) {
            // Without a listener the change stays in the options but nothing is reported.
            SettingDialog.Listener listener = dialog.getListener();
            if (listener != null) {
                listener.onResolutionChanged(updated);
            }
        }
    }
}
