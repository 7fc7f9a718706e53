package app.camera.filter

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import app.image.ThumbnailLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @param activity CameraActivity for resources and binding access.
 * @param savedPath Path or URI of the saved image.
 */
class RecentThumbnailJob(
    private val activity: CameraActivity,
    private val savedPath: Uri,
) {

    /**
     * Does nothing when the binding or the recentImage view is absent.
     */
    fun execute() {
        activity.binding?.recentImage?.let { targetView ->
            ThumbnailLoader.load(targetView, savedPath, activity.resources.getDimensionPixelSize(R.dimen._45sdp))
        }
    }
}

/** Runs the job on Main in the camera view model's scope; the form MediaScanListener (Java) calls. */
fun launchRecentThumbnail(activity: CameraActivity, uri: Uri) {
    activity.viewModel.viewModelScope.launch(Dispatchers.Main) {
        RecentThumbnailJob(activity, uri).execute()
    }
}
