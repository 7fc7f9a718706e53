package app.screen;

import android.content.Context;

import app.prefs.AppPreferences;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

/**
 * Records once the ads SDK reports that it has finished initialising.
 */
public final class AdsInitListener implements h.e.b.c.a.v.c {

    public AdsInitListener(MainActivity activity) {
        super();
        this.activity = (activity);
    }

    @Override
    public final void a(h.e.b.c.a.v.b_2 status) {
        initListener(this.activity, status);
    }


    private static void initListener(MainActivity activity, h.e.b.c.a.v.b_2 status) {
        Context baseContext = activity.getBaseContext();
        // Without a base context no flag is stored.
        if (baseContext != null) {
            // The status passed in is ignored; any completion sets ADS_INIT to true.
            AppPreferences.Companion.getInstance(baseContext).putBoolean("ADS_INIT", true);
        }
    }
    public final MainActivity activity;
}
