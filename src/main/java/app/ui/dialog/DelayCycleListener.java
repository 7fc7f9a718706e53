/*
 * Click handler for the settings dialog's timer control. It steps the delay in the shared
 * ExportOptions, refreshes the dialog's views and reports the options through onDelayChanged.
 */
package app.ui.dialog;

import android.view.View;

import app.model.editor.ExportOptions;

public final class DelayCycleListener implements View.OnClickListener {
    public final SettingDialog dialog;

    public DelayCycleListener(SettingDialog settingDialog) {
        this.dialog = settingDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingDialog dialog = this.dialog;
        ExportOptions options = dialog.getSettings();
        if (options != null) {
            // Cycle the timer 0 -> 3 -> 5 -> 0
            int timer = options.getDelaySeconds();
            if (timer == 0) {
                options.setDelaySeconds(3);
            } else if (timer == 3) {
                options.setDelaySeconds(5);
            } else if (timer == 5) {
                // Any other delay, such as 10, matches no branch and stays unchanged.
                options.setDelaySeconds(0);
            }
        }
        // Views are refreshed even when there are no options to change.
        dialog.updateSettingViews();
        // Options are read again after the refresh; the listener is skipped if they or the
        // listener are absent.
        ExportOptions updated = dialog.getSettings();
        if (updated != null) {
            SettingDialog.Listener listener = dialog.getListener();
            if (listener != null) {
                listener.onDelayChanged(updated);
            }
        }
    }
}
