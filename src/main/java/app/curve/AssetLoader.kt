/*
 * Both readers open an asset by path and close its stream once it has been read.
 */
package app.curve

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

/** Reads text files and decodes images from the app's assets. */
object AssetLoader {

    /**
     * A missing asset throws IOException here, while decodeAsset returns null instead.
     */
    fun readText(context: Context, path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }

    fun decodeAsset(context: Context, path: String): Bitmap? =
        try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
}
