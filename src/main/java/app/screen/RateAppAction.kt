/*
 * Opens this app's store page. It first tries the market scheme URI, and if no installed activity
 * can handle that, it falls back to the web address of the same listing.
 */
package app.screen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.alvedex.retrocam.vintagecamera.screen.MainActivity

class RateAppAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val packageName = activity.packageName
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ).apply {
                    // NO_HISTORY keeps the store page off the back stack, and MULTIPLE_TASK with
                    // NEW_DOCUMENT opens it as a separate task.
                    flags =
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                }
            )
        } catch (anfe: ActivityNotFoundException) {
            // The fallback sets no flags, and a second ActivityNotFoundException here is not
            // caught.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
