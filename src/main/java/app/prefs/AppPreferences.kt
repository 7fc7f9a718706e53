/*
 * Stores app settings in one private SharedPreferences file. The companion pairs each key with the
 * default to return while it has never been written. The getters take such a pair, but the setters
 * take only the bare key, usually pair.first, so a read and a write meet only when both use the
 * same key. Each write goes through apply, which updates the in-memory values at once and saves to
 * disk in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    val prefsName = "camera_vintage_p"
    var preferences: SharedPreferences =
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    companion object {
        var instance: AppPreferences? = null
        val timeDelayPair = Pair("TIME_DELAY", 0)
        val resolutionPair = Pair("RESOLUTION", 720)
        val autoSavePair = Pair("AUTO_SAVE", true)
        val timestampPair = Pair("TIMESTAMP", true)
        val initVersionPair = Pair("INIT_CURRENT_VERSION", 0)
        val showAdsPair = Pair("ENABLE_SHOW_ADS", true)
        val firstOpenPair = Pair("FIRST_TIME_OPEN_APP", 0L)
        val filterAdsPair = Pair("FILTER_ADS_ENABLE", "")
        val adsInitPair = Pair("ADS_INIT", false)

        // Builds the shared instance on the first call with that call's context; later calls
        // return the same object and ignore the context passed.
        fun getInstance(context: Context): AppPreferences {
            if (instance == null) {
                instance = AppPreferences(context)
            }
            return instance!!
        }
    }

    fun putInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getInt(item: Pair<String, Int>): Int {
        return preferences.getInt(item.first, item.second)
    }

    fun putString(key: String, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(item: Pair<String, String>): String {
        return preferences.getString(item.first, item.second)!!
    }

    fun putLong(key: String, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun getLong(item: Pair<String, Long>): Long {
        return preferences.getLong(item.first, item.second)
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(item: Pair<String, Boolean>): Boolean {
        return preferences.getBoolean(item.first, item.second)
    }
}
