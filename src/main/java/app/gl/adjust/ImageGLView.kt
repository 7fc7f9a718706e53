package app.gl.adjust

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

/**
 * attrs and defStyle are accepted but not forwarded; the superclass is always built with null
 * attributes.
 */
class ImageGLView(context: Context, attrs: AttributeSet?, defStyle: Int): GLSurfaceView(context, null) {

    @JvmField var renderer: ImageRenderer = ImageRenderer(context)

    private val handler = Handler(Looper.getMainLooper())

    init {
        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2)
        // RGBA8888 with a 16-bit depth buffer and no stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // Set the Renderer for drawing on the GLSurfaceView
        setRenderer(renderer)
        // Frames draw only after requestRender, so changes are invisible until one is requested.
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }


}
