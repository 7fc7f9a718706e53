/*
 * Fetches the ads-enabled flag from the permission repository and returns it. When an application
 * context exists, it also stores the flag under ENABLE_SHOW_ADS in app preferences.
 */
package app.domain.usecase

import app.prefs.AppPreferences
import com.alvedex.retrocam.vintagecamera.ApplicationApp

class GetEnableAdsUseCase(private val permissions: PermissionUseCases) : UseCase<Boolean>() {
    override suspend fun execute(): Boolean {
        val showAds = this.permissions.repo.fetchAdsEnabled()
        val context = ApplicationApp.appContext
        if (context != null) {
            AppPreferences.getInstance(context).putBoolean("ENABLE_SHOW_ADS", showAds)
        }
        return showAds
    }
}
