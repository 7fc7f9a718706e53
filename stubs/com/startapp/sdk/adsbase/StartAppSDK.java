// Stand-in for StartApp's SDK settings entry point; does nothing.
package com.startapp.sdk.adsbase;

public final class StartAppSDK {
    public static void setTestAdsEnabled(boolean enabled) {
    }
}
