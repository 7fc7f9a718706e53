/*
 * An action that, when invoked, finishes the MainActivity it was given.
 */
package app.screen

import com.alvedex.retrocam.vintagecamera.screen.MainActivity

class CloseAppAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
