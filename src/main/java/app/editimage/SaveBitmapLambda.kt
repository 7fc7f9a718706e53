/*
 * Saves a bitmap as a timestamp-named JPEG on the IO dispatcher. On Android 10 (Q) and later it
 * goes to the gallery, and before that to a file under FileConstants.savePath. Afterwards the
 * preview opens, or, when saving yields no path, only the progress dialog is dismissed. A null
 * bitmap does nothing, not even a dismissal.
 */
package app.editimage

import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import e.util.saveBitmapToFile
import e.util.saveBitmapToGallery
import app.util.FileConstants
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

class SaveBitmapLambda(private val fragment: EditImageFragment) : (Bitmap?) -> Unit {
    override fun invoke(mainBitmap: Bitmap?) {
        mainBitmap?.let { bitmap ->
            val requestCode = Random.nextInt(6)
            fragment.getEditState().viewModelScope.launch {
                // After withContext the coroutine returns to viewModelScope's main dispatcher, so
                // the dialog and preview calls below run on the UI thread.
                val path = withContext(Dispatchers.IO) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bitmap.saveBitmapToGallery(
                            ApplicationApp.appContext!!,
                            "Image${Calendar.getInstance().timeInMillis}.jpg"
                        )
                    } else {
                        bitmap.saveBitmapToFile(FileConstants.savePath + "/Image${Calendar.getInstance().timeInMillis}.jpg")
                    }
                }
                path?.let { ShowPreviewLambda(fragment, requestCode)(it) } ?: fragment.dismissProgressDialog()
            }
        }
    }
}
