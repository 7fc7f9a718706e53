/*
 * Mutable settings CameraDrawer reads: shader sources, camera and filter texture ids, flip flag.
 */
package app.camera.gl

open class CameraConfig {
    @JvmField var flipped = false
    @JvmField var textureFilterCount = 0
    var vertexShaderSource = ""
    var fragmentShaderSource = ""
    @JvmField var textureId = -1
    @JvmField var textureFilterIds = arrayListOf<Int>()
}
