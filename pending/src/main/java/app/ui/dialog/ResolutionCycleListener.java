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
        ExportOptions options = dialog.options;
        if (options != null) {
            // Cycle the resolution 480 -> 720 -> 1080 -> 480
            int resolution = options.resolution;
            // Values outside 480, 720 and 1080 are left as they are and never re-enter the cycle.
            if (resolution == 480) {
                options.resolution = 720;
            } else if (resolution == 720) {
                options.resolution = 1080;
            } else if (resolution == 1080) {
                options.resolution = 480;
            }
        }
        // Views refresh even when options is null; the listener is told only when options exist.
        dialog.updateViews();
        ExportOptions updated = dialog.options;
        if (updated != null) {
            SettingDialog.OnSettingChangeListener listener = dialog.listener;
            if (listener != null) {
                listener.onResolutionChanged(updated);
            }
        }
    }
}
