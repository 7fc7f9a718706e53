// Stand-in for StartApp's interstitial / rewarded-video / splash ad; no fill unless a test asks.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

/**
 * Calls the load listener at once instead of loading over the network, and reports an ad only
 * after fillNextLoadForTest, which one loadAd uses up; the instance showAd succeeds once per load,
 * and the static one never does.
 */
public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC, REWARDED_VIDEO }

    private static boolean fillNext;
    private boolean loaded;
    private AdMode mode;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    /** Tests only: the next loadAd reports an ad, and showing it completes a rewarded video. */
    public static void fillNextLoadForTest() {
        fillNext = true;
    }

    public void loadAd(AdMode adMode, AdEventListener listener) {
        mode = adMode;
        loaded = fillNext;
        fillNext = false;
        if (loaded) listener.onReceiveAd(this);
        else listener.onFailedToReceiveAd(this);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public boolean showAd() {
        boolean shown = loaded;
        loaded = false;
        if (shown && mode == AdMode.REWARDED_VIDEO && videoListener != null) videoListener.onVideoCompleted();
        return shown;
    }

    public static boolean showAd(Context context) {
        return false;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static void disableSplash() {
    }
}
