package app.ui.dialog;

import android.view.View;

import app.model.editor.ExportOptions;

public final class ModeCycleListener implements View.OnClickListener {
    public final SettingDialog dialog;

    public ModeCycleListener(SettingDialog settingDialog) {
        this.dialog = settingDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingDialog dialog = this.dialog;
        ExportOptions options = dialog.options;
        if (options != null) {
            // Cycle the timer 0 -> 3 -> 5 -> 0
            int timer = options.timer;
            // Any other timer value is left unchanged, so an off-cycle value never re-enters the
            // cycle.
            if (timer == 0) {
                options.timer = 3;
            } else if (timer == 3) {
                options.timer = 5;
            } else if (timer == 5) {
                options.timer = 0;
            }
        }
        // Views refresh even when options is null; the listener is told only when options exist.
        dialog.updateViews();
        ExportOptions updated = dialog.options;
        if (updated != null) {
            SettingDialog.OnSettingChangeListener listener = dialog.listener;
            if (listener != null) {
                listener.onTimerChanged(updated);
            }
        }
    }
}
