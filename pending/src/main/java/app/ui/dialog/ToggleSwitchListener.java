package app.ui.dialog;

import android.view.View;

import app.model.editor.ExportOptions;

/**
 * Flips switchEnabled, refreshes the dialog, and reports the new options.
 */
public final class ToggleSwitchListener implements View.OnClickListener {
    public final SettingDialog dialog;

    public ToggleSwitchListener(SettingDialog settingDialog) {
        this.dialog = settingDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingDialog dialog = this.dialog;
        ExportOptions options = dialog.options;
        // With null options nothing flips and no listener is called, but views still refresh.
        if (options != null) {
            options.switchEnabled ^= true;
        }
        dialog.updateViews();
        ExportOptions updated = dialog.options;
        if (updated != null) {
            SettingDialog.OnSettingChangeListener listener = dialog.listener;
            if (listener != null) {
                listener.onSwitchChanged(updated);
            }
        }
    }
}
