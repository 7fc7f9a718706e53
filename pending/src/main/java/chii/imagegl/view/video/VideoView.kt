package chii.imagegl.view.video

import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import app.core.gl.video.FilterRenderer
import app.adjust.VideoPrepareJob
import app.adjust.VideoTimer
import app.player.listener.VideoPlayerListener
import h.e.b.b.b1
import h.e.b.b.q2
import h.e.b.b.w1
import h.e.b.b.z1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    var listener: VideoPlayerListener? = null
    var uri: Uri? = null
    var player: b1? = null

    val videoRenderer: FilterRenderer = FilterRenderer(context)

    val durationVideo: Int
        get() = 0

    val widthVideo: Int
        get() = videoRenderer.settings.width


    val heightVideo: Int
        get() = videoRenderer.settings.height

    var orientation: Int
        set(value) {
            videoRenderer.settings.orientation = value
        }
        get() = videoRenderer.settings.orientation

    fun setRatioVideo(value: Float) {
        videoRenderer.settings.ratio = value
    }

    init {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.RGBA_8888)
        setZOrderOnTop(false)
        // VideoPrepareJob runs on the Main scope, so player setup happens on the UI thread and not
        // on the GL thread that fires onReady.
        videoRenderer.onReady = {
            scope.launch {
                VideoPrepareJob(this@VideoView)
            }
        }
        setRenderer(videoRenderer)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // The video width/height ratio comes from the settings. If the measured height is 0, dAr
        // becomes infinite or NaN.
        val vAr: Float = videoRenderer.settings.ratio
        val vW = viewWidth.toFloat()
        val vH = viewHeight.toFloat()
        val dAr = vW / vH
        // The view fits inside the space while keeping the video ratio. For a 1080x1920 space and
        // a ratio of 16/9, dAr is 0.5625 and vAr is larger, so the height becomes 1080/1.777 ≈
        // 607.
        if (vAr < dAr) {
            setMeasuredDimension((vH * vAr).toInt(), viewHeight)
        } else if (vAr > dAr) {
            setMeasuredDimension(viewWidth, (vW / vAr).toInt())
        }
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        videoRenderer.program?.let {
            GLES20.glDeleteProgram(it.programHandle)
            GLES20.glDeleteTextures(
                it.textureIds.size, it.textureIds, 0
            )
            GLES20.glFlush()
            GLES20.glDisableVertexAttribArray(it.texCoordAttrLoc)
        }
        // The player is released and nulled on surface loss, so the listener callbacks below see
        // null and fall back to 0 as the duration.
        player?.release()
        player = null
    }


    private val videoState = VideoTimer()
    /**
     * This Main scope is never cancelled in the code shown, so jobs launched in it can outlive the
     * view.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val playerListener = object : z1.e_2 {
        override fun I(playbackState: Int) {
            when (playbackState) {
                // ready
                3 -> {
                    videoState.start()
                    listener?.onBufferingChanged(true)
                    listener?.onDurationChanged(player?.duration?.toLong() ?: 0L)
                }

                // ended
                4 -> {
                    player?.x(false)
                    // On end, playback is paused and the position is reset to 0 of the current
                    // item, ready for a replay.
                    player?.d(player!!.g(), 0)
                    videoState.stop()
                    listener?.onVideoCompleted()
                }

                // idle
                1 -> {
                    listener?.onDurationChanged(player?.duration?.toLong() ?: 0L)
                }
            }
        }

        override fun a0(isBuffering: Boolean) {
            listener?.onBufferingChanged(isBuffering)
        }

        override fun w(error: w1) {
            listener?.onVideoError(error.a())
        }

        override fun q(tracksInfo: q2) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0;
    }


}
