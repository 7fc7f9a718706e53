/*
 * Saves each change made in SettingDialog to AppPreferences. Each handler uses the key from the
 * matching companion pair, so a later read with that pair returns the saved value instead of its
 * default.
 */
package app.screen

import app.model.editor.ExportOptions
import app.prefs.AppPreferences
import app.ui.dialog.SettingDialog

class SettingsChangeListener(val prefs: AppPreferences) : SettingDialog.Listener {
    override fun onTimeStampChanged(setting: ExportOptions) {
        prefs.putBoolean(AppPreferences.timestampPair.first, setting.addTimestamp)
    }

    override fun onResolutionChanged(setting: ExportOptions) {
        prefs.putInt(AppPreferences.resolutionPair.first, setting.resolution)
    }

    override fun onDelayChanged(setting: ExportOptions) {
        // The delay is stored as whole seconds under the TIME_DELAY key.
        prefs.putInt(AppPreferences.timeDelayPair.first, setting.delaySeconds)
    }

    override fun onAutoSaveChanged(setting: ExportOptions) {
        prefs.putBoolean(AppPreferences.autoSavePair.first, setting.autoSave)
    }
}
