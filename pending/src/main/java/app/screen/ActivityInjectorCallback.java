package app.screen;

import android.content.Context;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

/**
 * Performs injection when the activity receives its context.
 */
public class ActivityInjectorCallback implements e.a.d.b_2 {
    public ActivityInjectorCallback(InjectableActivity injectableActivity) {
        this.injectableActivity = injectableActivity;
    }
    @Override
    public void a(Context context) {
        InjectableActivity injectableActivity = this.injectableActivity;
        // The injected flag makes repeat calls do nothing, so injection runs at most once.
        if (injectableActivity.injected) {
            return;
        }
        injectableActivity.injected = true;
        ((app.screen.ActivityInjector) injectableActivity.e())
                .inject((MainActivity) injectableActivity);
    }

    // FIELDS
    public final InjectableActivity injectableActivity;
}
