package app.util

import android.os.Environment

/**
 * Where images are written below Android Q, where no MediaStore record is made.
 */
object FileConstants {
    /**
     * Read again on every access; the absolute path of the shared public DCIM folder.
     */
    val savePath: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
}
