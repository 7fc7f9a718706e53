/*
 * Renders an adjusted image through a native graphics library. GLSurfaceView calls
 * onSurfaceCreated to set up the native side with the built shaders, onSurfaceChanged to pass the
 * view size and upload the image texture, and onDrawFrame to draw. The image comes from the
 * in-memory bitmap while that is usable, and otherwise it is loaded from imagePath. Either bitmap
 * is recycled once uploaded, so a later surface change loads from the path again. applyMixValues
 * sends per-colour shift values to the native side apart from these frame callbacks.
 */
package app.gl.adjust

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.camera.mix.AdjustmentType
import app.camera.mix.RgbValue
import app.camera.mix.TextureId
import app.curve.BitmapLoader
import app.curve.ShaderBuilder
import app.curve.getMaxTextureSize
import app.util.helpers.Helpers
import chii.imagegl.libjni.GraphicJNI
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ImageRenderer(
    @JvmField val context: Context,
) : GLSurfaceView.Renderer {

    @JvmField val filterTextures: MutableList<TextureId> = mutableListOf()

    @JvmField val scope = CoroutineScope(Dispatchers.Main)

   

    @JvmField val configHelper = ShaderBuilder(context)

    @JvmField var imagePath: String? = null

    @JvmField var bitmap: Bitmap? = null

    @JvmField var orientation: Float = 0f

    /**
     * Size of the most recently uploaded bitmap, set in onSurfaceChanged before its texture is
     * loaded.
     */
    var bitmapWidth = 0;
    var bitmapHeight = 0;
    /**
     * Surface size in pixels from the latest onSurfaceChanged, which also passes it to the native
     * side.
     */
    @JvmField var viewWidth = 0;
    @JvmField var viewHeight = 0;

    @JvmField var dirty: Boolean = false

   
    /**
     * Pairs each mixList entry with the valueList entry at the same index and sends its red, green
     * and blue to the matching native shift, so valueList must be at least as long as mixList or
     * indexing throws. For [MIX_RED, EXPOSURE] with values [a, b], only redShift(a.red, a.green,
     * a.blue) is called and b is ignored.
     */
    fun applyMixValues(mixList: List<AdjustmentType>, valueList: List<RgbValue>) {

        mixList.forEachIndexed { index, type ->
            val item = valueList[index];
            when (type) {
                AdjustmentType.MIX_RED -> GraphicJNI.redShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_ORANGE -> GraphicJNI.orangeShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_YELLOW -> GraphicJNI.yellowShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_GREEN -> GraphicJNI.greenShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_CYAN -> GraphicJNI.cyanShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_BLUE -> GraphicJNI.blueShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_PURPLE -> GraphicJNI.purpleShift(item.red, item.green, item.blue)
                AdjustmentType.MIX_PINK -> GraphicJNI.pinkShift(item.red, item.green, item.blue)
                else -> {
                    // Not a color-mix type so skip
                }
            }

        }


    }

    /**
     * All drawing happens on the native side, using the shaders and texture set up by the other
     * two callbacks.
     */
    override fun onDrawFrame(gl: GL10?) {
        GraphicJNI.draw()
    }

   


    /**
     * Runs after onSurfaceCreated and again on every resize, and the native size is updated here
     * before any texture upload.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        GraphicJNI.updateWidthHeight(width, height)

        // A recycled bitmap falls back to loading from imagePath
        bitmap?.takeIf { !it.isRecycled }?.let {

            bitmapWidth = it.width
            bitmapHeight = it.height

            // A positive id means the native side already holds a texture, and that texture is
            // refilled in place instead of making a new one.
            var oldTexture = GraphicJNI.getTextureImage()

            val texture = if(oldTexture > 0) {
                if(!it.isRecycled) {
                    Helpers.uploadBitmapMipmap(
                        GLES20.GL_TEXTURE_2D, oldTexture, GLES20.GL_TEXTURE_2D, 0,
                        it, 0, GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_2D,
                        0
                    )
                }
                oldTexture
            } else {

                if(!it.isRecycled) {
                    val textureHandle = IntArray(1)
                    GLES20.glGenTextures(1, textureHandle, 0)
                    // 0 is never a valid texture name, so a 0 handle skips the upload and passes 0
                    // on to loadTexture.
                    if(textureHandle[0] == 0) 0 else {
                        // New textures get mipmapped trilinear minification and linear
                        // magnification.
                        Helpers.uploadBitmapMipmapFull(
                            GLES20.GL_TEXTURE_2D,
                            textureHandle[0],
                            GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MIN_FILTER,
                            GLES20.GL_LINEAR_MIPMAP_LINEAR,
                            GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MAG_FILTER,
                            GLES20.GL_LINEAR,
                            GLES20.GL_TEXTURE_2D,
                            0,  // Always be 0:  The level-of-detail number. Level 0 is the base image level. Level n is the nth mipmap reduction image.
                            it, // bitmap
                            0,  // border
                            GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_2D,
                            0
                        )
                        textureHandle[0]
                    }
                } else -1
            }
            GraphicJNI.loadTexture(texture, it.width, it.height)
            // Recycling frees the pixels now that they are uploaded, so the next onSurfaceChanged
            // skips this branch.
            it.recycle()

        } ?: run {

            // An empty or null path leaves the native texture untouched, and so does a null result
            // from the loader.
            imagePath?.takeIf { it.isNotEmpty() }?.let {
                imagePath = it
                // orientation is truncated to Int; at its default of 0 the bitmap is not rotated.
                BitmapLoader.loadBitmapFromUri(context, getMaxTextureSize(context),
                    it, orientation.toInt())
                    ?.let { rotatedBitmap ->
                        bitmapWidth = rotatedBitmap.width
                        bitmapHeight = rotatedBitmap.height

                        // Same reuse-or-create texture logic as the bitmap branch above, applied
                        // to the freshly loaded bitmap.
                        var oldTexture = GraphicJNI.getTextureImage()

                        val texture = if(oldTexture > 0) {
                            if(!rotatedBitmap.isRecycled) {
                                Helpers.uploadBitmapMipmap(
                                    GLES20.GL_TEXTURE_2D, oldTexture, GLES20.GL_TEXTURE_2D, 0,
                                    rotatedBitmap, 0, GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_2D,
                                    0
                                )
                            }
                            oldTexture
                        } else {

                            // loadTexture receives -1 only when the loaded bitmap is already
                            // recycled.
                            if(!rotatedBitmap.isRecycled) {
                                val textureHandle = IntArray(1)
                                GLES20.glGenTextures(1, textureHandle, 0)
                                if(textureHandle[0] == 0) 0 else {
                                    Helpers.uploadBitmapMipmapFull(
                                        GLES20.GL_TEXTURE_2D,
                                        textureHandle[0],
                                        GLES20.GL_TEXTURE_2D,
                                        GLES20.GL_TEXTURE_MIN_FILTER,
                                        GLES20.GL_LINEAR_MIPMAP_LINEAR,
                                        GLES20.GL_TEXTURE_2D,
                                        GLES20.GL_TEXTURE_MAG_FILTER,
                                        GLES20.GL_LINEAR,
                                        GLES20.GL_TEXTURE_2D,
                                        0,  // Always be 0:  The level-of-detail number. Level 0 is the base image level. Level n is the nth mipmap reduction image.
                                        rotatedBitmap, // bitmap
                                        0,  // border
                                        GLES20.GL_TEXTURE_2D,
                                        GLES20.GL_TEXTURE_2D,
                                        0
                                    )
                                    textureHandle[0]
                                }
                            } else -1
                        }
                        GraphicJNI.loadTexture(texture, rotatedBitmap.width, rotatedBitmap.height)
                        rotatedBitmap.recycle()
                    }
            }
        }

    }


    /**
     * Runs for each new GL context, so the native side is set up again from the vertex shader and
     * the shader ShaderBuilder assembles whenever the context is recreated.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GraphicJNI.init(configHelper.vertexShader, configHelper.buildShader())
    }

}
