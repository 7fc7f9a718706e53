package app.curve

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Creates the GL textures, programs and vertex buffers the camera renderers draw from. */
object GlUtils {

    /** A new texture bound to [target], linear and clamped; it stays bound. */
    @JvmStatic
    fun createTexture(target: Int): Int {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(target, ids[0])
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        return ids[0]
    }

    /** A new external (OES) texture for a camera SurfaceTexture. */
    @JvmStatic
    fun createExternalTexture(): Int {
        // Unbound after creation, so the caller must bind it before use.
        val id = createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        return id
    }

    /** Uploads the bitmap into a new 2D texture; recycles the bitmap afterwards when recycle is true. */
    @JvmStatic
    fun createTextureFromBitmap(bitmap: Bitmap, recycle: Boolean): Int {
        val id = createTexture(GLES20.GL_TEXTURE_2D)
        // Format and type are taken from the bitmap itself.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        if (recycle) {
            // Recycled only after texImage2D has copied the pixels.
            bitmap.recycle()
        }
        return id
    }

    /** Compiles both shaders and links them into a new program; compile and link status are not checked. */
    @JvmStatic
    fun createProgram(vertex: String, fragment: String): Int {
        val program = GLES20.glCreateProgram()
        for ((type, source) in listOf(GLES20.GL_VERTEX_SHADER to vertex, GLES20.GL_FRAGMENT_SHADER to fragment)) {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            GLES20.glAttachShader(program, shader)
        }
        GLES20.glLinkProgram(program)
        return program
    }

    /** A direct, native-order buffer holding [values], positioned at 0. */
    @JvmStatic
    fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(values).apply { position(0) }
}
