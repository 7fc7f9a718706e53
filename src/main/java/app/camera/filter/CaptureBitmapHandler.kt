/*
 * Receives a captured bitmap and, inside the view model's coroutine scope, either saves it at once
 * or opens the save screen. With autoSave on, SaveBitmapTask runs through executeOnWorkerThread,
 * reporting to SavedImageHandler and SilentErrorHandler. Otherwise a SaveImageFragment holding the
 * bitmap is added to frContainer, tagged with its class name.
 */
package app.camera.filter

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.screen.save.SaveImageFragment
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import kotlinx.coroutines.launch

class CaptureBitmapHandler(
    private val activity: CameraActivity,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.viewModel.viewModelScope.launch {
            // A null camera state is treated like autoSave being off, so the save screen is shown.
            if (activity.cameraState != null && activity.cameraState!!.autoSave) {
                val onSaved = SavedImageHandler(activity)
                val onError = SilentErrorHandler
                SaveBitmapTask(bitmap).executeOnWorkerThread(onSaved, onError)
            } else {
                val saveImageFragment = SaveImageFragment()
                saveImageFragment.bitmap = bitmap
                val tag: String = SaveImageFragment::class.java.simpleName
                activity.addFragmentToContainer(R.id.frContainer, saveImageFragment, tag, null, true)
            }
        }
    }
}
