/*
 * Returns a saved image to the calling activity. For a MediaInfo, it puts the URI string, width,
 * height and rotation into a result intent, sets RESULT_OK and finishes. Any other value is
 * ignored and the activity stays open.
 */
package app.camera.filter

import android.app.Activity
import android.content.Intent
import app.model.editor.MediaInfo
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity

class ResultIntentHandler(
    private val activity: CameraActivity,
) : (Any) -> Unit {
    override fun invoke(mediaInfo: Any) {
        if (mediaInfo is MediaInfo) {
            val intent = Intent()
            intent.putExtra("EXTRA_PATH_IMAGE", mediaInfo.uri.toString())
            intent.putExtra("EXTRA_WIDTH_IMAGE", mediaInfo.width)
            intent.putExtra("EXTRA_HEIGHT_IMAGE", mediaInfo.height)
            intent.putExtra("EXTRA_ORIENTATION_IMAGE", mediaInfo.rotation)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
