package app.data.repository

import app.data.repository2.PermissionRepository
import app.prefs.AppPreferences
import com.alvedex.retrocam.vintagecamera.ApplicationApp

/** Ads flag without a remote service: the stored ENABLE_SHOW_ADS value, or its default. */
class MainRepositoryImpl : PermissionRepository {
    override suspend fun fetchAdsEnabled(): Boolean {
        // Before the app context exists, the pair's default is returned in place of the stored
        // value.
        val context = ApplicationApp.appContext ?: return AppPreferences.showAdsPair.second
        return AppPreferences.getInstance(context).getBoolean(AppPreferences.showAdsPair)
    }
}
