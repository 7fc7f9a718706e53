/*
 * Completion callback for ads initialization; once it fires it stores true under ADS_INIT in the
 * app preferences, whatever the reported status.
 */
package app.screen;

import android.content.Context;

import app.prefs.AppPreferences;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(MainActivity activity) {
        super();
        this.activity = (activity);
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The status is passed along but never read, so a failed adapter still records ADS_INIT as
        // true.
        initListener(this.activity, status);
    }


    private static void initListener(MainActivity activity, InitializationStatus status) {
        Context baseContext = activity.getBaseContext();
        // A null base context skips the write, leaving ADS_INIT at its previous value.
        if (baseContext != null) {
            AppPreferences.Companion.getInstance(baseContext).putBoolean("ADS_INIT", true);
        }
    }
    public final MainActivity activity;
}
