/*
 * Application class that keeps the base context in a static field as soon as it attaches, then on
 * creation resets the ADS_INIT flag to false, stores the current time under FIRST_TIME_OPEN_APP on
 * every launch and turns off StartApp test ads.
 */
package com.alvedex.retrocam.vintagecamera

import android.annotation.SuppressLint
import android.content.Context
import app.di.BaseApplication
import app.prefs.AppPreferences
import com.startapp.sdk.adsbase.StartAppSDK
import java.util.Calendar

class ApplicationApp : BaseApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appContext = base
    }

    override fun onCreate() {
        super.onCreate()

        appContext?.let {
            val permissionHelper = AppPreferences.getInstance(it)
            permissionHelper.putBoolean("ADS_INIT", false)
            AppPreferences.getInstance(it).putLong("FIRST_TIME_OPEN_APP", Calendar.getInstance().timeInMillis)
        }

        StartAppSDK.setTestAdsEnabled(false)


    }
}
