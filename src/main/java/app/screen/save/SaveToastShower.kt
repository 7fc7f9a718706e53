package app.screen.save

import android.widget.Toast

/** After a save started by the save button, tells the user the image was saved. */
class SaveToastShower(private val fragment: SaveImageFragment) : (String?) -> Unit {
    override fun invoke(path: String?) {
        // No toast once the fragment is detached and has no context.
        val context = fragment.context ?: return
        Toast.makeText(context, "\u1ea2nh \u0111\u00e3 \u0111\u01b0\u1ee3c l\u01b0u th\u00e0nh c\u00f4ng", Toast.LENGTH_SHORT).show()
    }
}
