/*
 * Click listener for the settings dialog. On first click it reads the timestamp, time delay,
 * resolution and auto-save preferences into an ExportOptions. It builds a SettingDialog with those
 * settings and a SettingsChangeListener over the same preferences, and stores the dialog on the
 * activity. Every click then toggles the dialog between shown and dismissed.
 */
package app.screen;

import android.app.Dialog;
import android.view.View;

import app.model.editor.ExportOptions;
import app.prefs.AppPreferences;
import app.ui.dialog.SettingDialog;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public final class SettingsDialogClickListener implements View.OnClickListener {

    public SettingsDialogClickListener(MainActivity activity) {
        super();
        this.activity = (activity);
    }

    @Override
    public final void onClick(View v) {
        settingDialogListener(activity, v);
    }

    // Builds the setting dialog from the stored preferences on first use, then toggles it
    private static void settingDialogListener(MainActivity activity, View view) {
        if (activity.settingDialog == null) {
            // The four values are read only when the dialog is first built; later clicks reuse
            // that dialog without reading preferences again.
            AppPreferences preferences = new AppPreferences(activity);
            boolean primaryToggle = preferences.getBoolean(AppPreferences.Companion.getTimestampPair());
            int primaryLevel = preferences.getInt(AppPreferences.Companion.getTimeDelayPair());
            int secondaryLevel = preferences.getInt(AppPreferences.Companion.getResolutionPair());
            boolean secondaryToggle = preferences.getBoolean(AppPreferences.Companion.getAutoSavePair());
            // The argument order must match ExportOptions: timestamp toggle, delay level,
            // resolution level, then auto-save toggle.
            ExportOptions setting = new ExportOptions(primaryToggle, primaryLevel, secondaryLevel, secondaryToggle);
            // The listener receives the same preferences object the values were read from.
            SettingsChangeListener callback = new SettingsChangeListener(preferences);
            SettingDialog settingDialog = new SettingDialog(activity);
            settingDialog.setSettings(setting);
            settingDialog.setListener(callback);
            activity.settingDialog = settingDialog;
        }
        Dialog dialog = activity.settingDialog;
        // Showing dismisses and hidden shows, so repeated clicks alternate the dialog's
        // visibility.
        if (dialog.isShowing()) {
            Dialog current = activity.settingDialog;
            if (current != null) {
                current.dismiss();
            }
        } else {
            Dialog current = activity.settingDialog;
            if (current != null) {
                current.show();
            }
        }
    }

    // FIELDS
    public final MainActivity activity;
}
