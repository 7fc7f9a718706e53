/*
 * Shows a just-saved image on the camera screen. On Q and above, the value is a MediaStore URI
 * string, loaded straight into the recent-image view. Below Q, it is a file path that is
 * media-scanned first.
 */
package app.camera.filter

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import com.bumptech.glide.Glide

/**
 * @param activity CameraActivity for scan listener and Glide.
 */
class SavedImageHandler(private val activity: CameraActivity) : (String?) -> Unit {

    override fun invoke(savedPath: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.binding?.recentImage?.let { targetView ->
                Glide.with(activity).load(Uri.parse(savedPath)).into(targetView)
            }
        } else {
            // A null path throws here; MediaScanListener receives the scan result.
            MediaScannerConnection.scanFile(
                activity.baseContext,
                arrayOf(savedPath!!),
                null,
                MediaScanListener(activity)
            )
        }
    }
}
