/*
 * CameraConfig plus a shared name, width, height, rotation and an EGL context to carry.
 */
package app.camera.gl

import android.opengl.EGLContext

class EglCameraConfig : CameraConfig() {
    @JvmField var sharedName: String? = null
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var rotation = 0
    @JvmField var eglContext: EGLContext? = null
}
