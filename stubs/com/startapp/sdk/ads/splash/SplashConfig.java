// Stand-in for StartApp's splash settings; the values are not used.
package com.startapp.sdk.ads.splash;

public class SplashConfig {
    public enum Theme { USER_DEFINED }

    public enum MaxAdDisplayTime { SHORT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layoutRes) {
        return this;
    }

    public SplashConfig setMaxAdDisplayTime(MaxAdDisplayTime time) {
        return this;
    }
}
