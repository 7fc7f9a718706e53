/*
 * Takes the resources loaded by LoadFilterImages and queues a FilterApplyTask for the currently
 * selected filter on the camera surface.
 */
package app.camera.filter

import app.camera.gl.FilterApplyTask
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity

class RenderFilterCallback(
    private val activity: CameraActivity,
) : (List<Any?>?) -> Unit {
    override fun invoke(toneResult: List<Any?>?) {
        val binding = activity.binding
        // Without a bound camera surface, the loaded resources are discarded.
        val cameraSurface = binding?.cameraSurface ?: return
        val filterValue = activity.viewModel.selectedFilter?.mimeType ?: ""
        val filterPaths = activity.viewModel.selectedFilter?.tags ?: ArrayList<String>()
        var resources: ArrayList<Any>? = null
        // Null entries are dropped. A null list is passed on as null resources rather than as an
        // empty list.
        if (toneResult != null) {
            resources = ArrayList<Any>()
            toneResult.filterNotNullTo(resources)
        }
        cameraSurface.queueEvent(FilterApplyTask(cameraSurface, filterValue, filterPaths, resources))
    }
}
