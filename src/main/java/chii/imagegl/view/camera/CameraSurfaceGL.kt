/*
 * A GLSurfaceView that draws camera frames through FilterRenderer, redrawing only when the
 * renderer asks, and sizes itself to the aspect ratio the renderer reports. The renderer's
 * callbacks store that ratio and post a layout task, or request a frame. onMeasure then fits the
 * largest rectangle of that ratio into the space given and reports the result through
 * onChangeRatio. surfaceDestroyed cancels the renderer's coroutines, queues the GL deletes on the
 * GL thread, and then clears textures and releases the camera.
 */
package chii.imagegl.view.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import app.camera.gl.FilterRenderer
import app.camera.gl.CameraTouchListener
import app.camera.gl.RequestLayoutTask
import kotlinx.coroutines.cancel

@SuppressLint("ViewConstructor")
class CameraSurfaceGL(context: Context, attrs: AttributeSet) :
    GLSurfaceView(context, attrs) {

    var showWatermark: Boolean = false
    @JvmField
    val renderer: FilterRenderer
    var onChangeRatio: ((Int, Int) -> Unit)? = null
    var onStartCapture: (() -> Unit)? = null

    /**
     * Starts at 1:1 until the renderer reports a ratio; a zero in either field makes onMeasure
     * fill all the space it is given.
     */
    var ratioWidth = 1
    var ratioHeight = 1

    val state: String
        get() = renderer.recordState

    @JvmField
    var onFocusCamera: ((x: Float, y: Float) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener =
        CameraTouchListener(this)

    init {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)

        // The first callback stores the ratio before posting the layout task, so a measure pass
        // after it reads the new values. The second callback drives every redraw, because the view
        // renders only when dirty.
        renderer = FilterRenderer(context as Activity, showWatermark, { w, h ->
            ratioWidth = w
            ratioHeight = h
            post(RequestLayoutTask(this))
        }, {
            requestRender()
        })
        setRenderer(renderer)
        // Set after setRenderer, because GLSurfaceView creates its GL thread in setRenderer and
        // the render mode is applied to that thread.
        renderMode = RENDERMODE_WHEN_DIRTY
        renderer.onFrameReady = {
            onStartCapture?.invoke()
        }

        setOnTouchListener(touchListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Integer math with truncation: 1080x1920 at 3:4 gives 1080 < 1440, so the size is
        // 1080x1440; 2000x1000 at 1:1 gives 2000 < 1000 false, so the size is 1000x1000.
        val unconstrained = ratioWidth == 0 || ratioHeight == 0
        if (unconstrained) {
            setMeasuredDimension(width, height)
            onChangeRatio?.invoke(width, height)
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            onChangeRatio?.invoke(width, width * ratioHeight / ratioWidth)
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height)
            onChangeRatio?.invoke(height * ratioWidth / ratioHeight, height)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cancels the renderer's coroutines first, so its work is stopped before the GL objects it
        // uses are deleted.
        renderer.scope?.cancel()
        // GL objects can only be deleted on the GL thread while its context is current, so the
        // deletes are queued there ahead of the surface's teardown, which releases the context.
        val pipeline = renderer.filterPipeline
        val watermark = renderer.watermark
        queueEvent {
            pipeline?.let { f ->
                GLES20.glDeleteProgram(f.program)
                GLES20.glDeleteTextures(
                    f.cameraConfigure.textureFilterIds.toIntArray().size, f.cameraConfigure.textureFilterIds.toIntArray(), 0
                )
                GLES20.glFlush()
                GLES20.glDisableVertexAttribArray(f.texCoordLocation)
                // Emptied after deletion so the ids of deleted textures are not kept in the list.
                f.cameraConfigure.textureFilterIds.clear()
            }


            watermark?.apply {
                GLES20.glDeleteProgram(program)
                GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                GLES20.glFlush()
                GLES20.glDisableVertexAttribArray(texCoordLocation)
            }
        }
        super.surfaceDestroyed(holder)

        // Clears the renderer's textures and releases the camera only after the surface teardown
        // has been handed to the superclass.
        renderer.textures.clear()
        renderer.cameraController.releaseCamera()


    }

    companion object {
        const val DEFAULT_VALUE = 0;
    }

    /**
     * Exposes the renderer's state object as it is; the state property above reads recordState
     * instead.
     */
    fun getUIRecordStateFlow() = renderer.state


}
