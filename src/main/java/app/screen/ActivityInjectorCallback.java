/*
 * Context-available listener that runs member injection for an InjectableActivity. It injects only
 * once, using the activity's injected flag, and casts the activity's component to ActivityInjector
 * to inject it as a MainActivity.
 */
package app.screen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public class ActivityInjectorCallback implements OnContextAvailableListener {
    public ActivityInjectorCallback(InjectableActivity injectableActivity) {
        this.injectableActivity = injectableActivity;
    }
    @Override
    public void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.injectableActivity;
        if (injectableActivity.injected) {
            return;
        }
        // The flag is set before injecting, so any later call returns early.
        injectableActivity.injected = true;
        ((app.screen.ActivityInjector) injectableActivity.generatedComponent())
                .inject((MainActivity) injectableActivity);
    }

    // FIELDS
    public final InjectableActivity injectableActivity;
}
