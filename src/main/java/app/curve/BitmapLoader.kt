/*
 * Loads a picked image in two decodes, bounds first and then pixels at a power-of-two sample size,
 * and rotates it when needed. It also queries the GPU's texture size limit through a temporary EGL
 * setup.
 */
package app.curve

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import e.util.rotateAndScaleBitmap
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/** Decodes a picked image (content/file uri or plain path) no larger than maxSize, rotated upright. */
object BitmapLoader {

    fun loadBitmapFromUri(context: Context, maxSize: Int, path: String, orientation: Int): Bitmap {
        // A path without a scheme is opened as a file; anything else goes through the content
        // resolver.
        val uri = Uri.parse(path)
        val open: () -> InputStream = {
            if (uri.scheme == null) FileInputStream(path)
            else context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $path")
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles the sample size until both sides fit: a 4000x3000 image with maxSize 2048 gets 2
        // and decodes at 2000x1500.
        while (bounds.outWidth / sampleSize > maxSize || bounds.outHeight / sampleSize > maxSize) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // The stream is opened again because the bounds pass consumed the first one.
        val bitmap = open().use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $path")
        // Orientations of 0, 360 or -360 skip rotation and return the decoded bitmap as is.
        return if (orientation % 360 == 0) bitmap else bitmap.rotateAndScaleBitmap(orientation.toFloat(), 1f, 1f)
    }
}

/** Largest texture side the GPU accepts, read through a throwaway EGL context; 2048 if unknown. */
fun getMaxTextureSize(context: Context): Int {
    val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    val version = IntArray(2)
    EGL14.eglInitialize(display, version, 0, version, 1)
    val configs = arrayOfNulls<EGLConfig>(1)
    val count = IntArray(1)
    val configAttribs = intArrayOf(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE)
    EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0)
    val size = IntArray(1)
    if (count[0] > 0) {
        val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        val eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
        val surfaceAttribs = intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE)
        val surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttribs, 0)
        // glGetIntegerv needs a current context, so a 1x1 pbuffer surface is made current just for
        // this query.
        EGL14.eglMakeCurrent(display, surface, surface, eglContext)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0)
        // The context is released before the surface and context are destroyed.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(display, surface)
        EGL14.eglDestroyContext(display, eglContext)
    }
    EGL14.eglTerminate(display)
    // Falls back to 2048 when no ES2 config was found or the query left the value at 0.
    return if (size[0] > 0) size[0] else 2048
}
