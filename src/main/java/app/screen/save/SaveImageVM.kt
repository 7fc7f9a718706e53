package app.screen.save

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.camera.filter.SaveBitmapTask
import app.camera.filter.SilentErrorHandler
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/** Saves the save screen's bitmap and keeps where it went. */
class SaveImageVM : BaseViewModel() {
    @JvmField
    var savedPath: String? = null

    /** Saves a copy (SaveBitmapTask recycles what it saves, and the screen still shows the bitmap). */
    fun saveBitmap(bitmap: Bitmap, onSaved: (String?) -> Unit) {
        // The screen keeps showing the original, so only the copy is handed on; it is immutable
        // and ARGB_8888.
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        viewModelScope.launch {
            SaveBitmapTask(copy).executeOnWorkerThread({ path ->
                savedPath = path
                onSaved(path)
            }, SilentErrorHandler)
        }
    }
}
