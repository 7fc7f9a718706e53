/*
 * Loads the selected filter's resources in the order of its tags, for RenderFilterCallback. Paths
 * ending in .acv or .xmp become ToneCurve objects loaded through the app context. Every other path
 * is decoded as a bitmap from the app's assets. The returned list mixes both types, so each
 * element's type has to be checked by whoever reads it.
 */
package app.camera.filter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.curve.ToneCurve
import app.domain.usecase.UseCase
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import java.io.IOException

class LoadFilterImages(private val activity: CameraActivity) : UseCase<List<Any>>() {
    override suspend fun execute(): List<Any> {
        val list = ArrayList<Any>()
        // Needs a selected filter with non-null tags. FilterScrollListener starts this task only
        // when the tags are non-empty.
        for (path in activity.viewModel.selectedFilter!!.tags!!) {
            if (path.endsWith(".acv") || path.endsWith(".xmp")) {
                val toneCurve = ToneCurve()
                toneCurve.loadCurves(ApplicationApp.appContext, path)
                list.add(toneCurve)
            } else {
                val context = ApplicationApp.appContext!!
                val assets = context.assets
                var bitmap: Bitmap? = null
                try {
                    val inputStream = assets.open(path)
                    bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    // an unreadable asset is skipped below
                }
                // Assets that fail to open or decode are left out. The list can then be shorter
                // than the tags, and positions need not match.
                if (bitmap == null) {
                    continue
                }
                list.add(bitmap)
            }
        }
        return list
    }
}
