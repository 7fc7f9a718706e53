/*
 * Injection contract that the activity's component is cast to, so it can inject MainActivity.
 */
package app.screen;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public interface ActivityInjector {
    void inject(MainActivity activity);
}
