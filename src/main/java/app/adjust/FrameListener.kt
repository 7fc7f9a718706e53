/*
 * A frame-available callback that keeps its renderer but does nothing per frame.
 */
package app.adjust

import android.graphics.SurfaceTexture

class FrameListener(val renderer: FilterRenderer): SurfaceTexture.OnFrameAvailableListener {
    @Synchronized
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {

    }
}
