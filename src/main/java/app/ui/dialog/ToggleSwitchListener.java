/*
 * Handles the settings dialog's auto-save control by changing the shared ExportOptions in place,
 * then passing the options reread after updateSettingViews to onAutoSaveChanged.
 */
package app.ui.dialog;

import android.view.View;

import app.model.editor.ExportOptions;

/**
 * Flips auto-save, refreshes the dialog, and reports the new options.
 */
public final class ToggleSwitchListener implements View.OnClickListener {
    public final SettingDialog dialog;

    public ToggleSwitchListener(SettingDialog settingDialog) {
        this.dialog = settingDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingDialog dialog = this.dialog;
        ExportOptions options = dialog.getSettings();
        // With no options nothing is flipped, yet the views are still refreshed and no listener
        // call is made.
        if (options != null) {
            options.setAutoSave(!options.getAutoSave());
        }
        dialog.updateSettingViews();
        ExportOptions updated = dialog.getSettings();
        if (updated != null) {
            SettingDialog.Listener listener = dialog.getListener();
            if (listener != null) {
                listener.onAutoSaveChanged(updated);
            }
        }
    }
}
