package app.camera.filter

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.domain.usecase.UseCase
import app.util.FileConstants
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

/**
 * Saves a bitmap as a JPEG image and returns where it was stored.
 */
class SaveBitmapTask(private val bitmap: Bitmap) : UseCase<String?>() {

    /**
     * On Q and above, returns the MediaStore URI string; below Q, returns the file path; returns
     * null when the image could not be written.
     */
    override suspend fun execute(): String? {
        val context = ApplicationApp.appContext!!
        val outputImage: String? = "Image" + Calendar.getInstance().timeInMillis + ".jpg"

        // From Q on, DCIM is reached through a MediaStore record, not a direct file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var imageUri: Uri? = null
            try {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, outputImage)
                    put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                }
                val resolver = context.getContentResolver()
                imageUri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                ) ?: throw IOException("Failed to create new MediaStore record.")
                resolver.openOutputStream(imageUri)?.use { stream ->
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                        throw IOException("Failed to save bitmap.")
                    }
                } ?: throw IOException("Failed to open output stream.")
            } catch (e: Exception) {
                // A record left empty by a failed write is removed, and no URI is returned.
                imageUri?.let { context.getContentResolver().delete(it, null, null) }
                imageUri = null
            }
            // Recycled on every Q-path exit, so the bitmap must not be used after execute returns.
            bitmap.recycle()
            return imageUri?.toString()
        } else {
            val imagesDir = FileConstants.savePath
            // mkdirs also creates any missing parent folders.
            if (!File(imagesDir).exists()) File(imagesDir).mkdirs()
            val imagePath = imagesDir
            val newFilename = "$imagePath/$outputImage"
            try {
                // A failed encode goes to the catch below, so no path is returned for it.
                FileOutputStream(newFilename).use { out ->
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw IOException("Failed to save bitmap.")
                    }
                }
                bitmap.recycle()
                return newFilename
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        bitmap.recycle()
        return null
    }
}
