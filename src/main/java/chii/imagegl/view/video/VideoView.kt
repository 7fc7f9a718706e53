/*
 * A GLSurfaceView that plays a video through ExoPlayer and draws it through FilterRenderer from
 * the adjust package, using GLSurfaceView's default continuous rendering. When the renderer
 * reports it is ready, a VideoPrepareJob is launched on a main-thread coroutine scope. Size,
 * rotation and ratio live in the renderer's settings, and onMeasure letterboxes the view to that
 * ratio. playerListener relays ExoPlayer state changes to a VideoPlayerListener and starts or
 * stops VideoTimer. surfaceDestroyed deletes the GL objects on the GL thread and then releases the
 * player.
 */
package chii.imagegl.view.video

import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import app.adjust.FilterRenderer
import app.adjust.VideoPrepareJob
import app.adjust.VideoTimer
import app.player.listener.VideoPlayerListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    var listener: VideoPlayerListener? = null
    var uri: Uri? = null
    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    val videoRenderer: FilterRenderer = FilterRenderer(context)

    val durationVideo: Int
        get() = 0

    val widthVideo: Int
        get() = videoRenderer.settings.width


    val heightVideo: Int
        get() = videoRenderer.settings.height

    /**
     * Has no backing field of its own; both accessors go straight to the renderer's
     * settings.rotation.
     */
    var orientation: Int
        set(value) {
            videoRenderer.settings.rotation = value
        }
        get() = videoRenderer.settings.rotation

    fun setRatioVideo(value: Float) {
        videoRenderer.settings.ratio = value
    }

    /**
     * Toggles playWhenReady, so it flips between play and pause; it does nothing while player is
     * null.
     */
    fun playPause() {
        player?.let { it.playWhenReady = !it.playWhenReady }
    }

    init {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        // RGBA_8888 matches the 8-bit red, green, blue and alpha channels requested by the config
        // chooser above.
        holder.setFormat(PixelFormat.RGBA_8888)
        setZOrderOnTop(false)
        // The lambda reads scope only when it runs; scope is set by a property initializer that
        // runs after this init block, so the callback must not fire during construction.
        // this@VideoView is needed because inside launch, this is the coroutine scope.
        videoRenderer.onReady = {
            scope.launch {
                VideoPrepareJob(this@VideoView).run()
            }
        }
        setRenderer(videoRenderer)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // Example: a 1080x1920 view gives dAr = 0.5625; ratio 16/9 ≈ 1.78 is larger, giving
        // 1080x607, and ratio 0.5 is smaller, giving 960x1920. Equal ratios keep the size from
        // super.onMeasure.
        val vAr: Float = videoRenderer.settings.ratio
        val vW = viewWidth.toFloat()
        val vH = viewHeight.toFloat()
        val dAr = vW / vH
        if (vAr < dAr) {
            setMeasuredDimension((vH * vAr).toInt(), viewHeight)
        } else if (vAr > dAr) {
            setMeasuredDimension(viewWidth, (vW / vAr).toInt())
        }
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // GL objects can only be deleted on the GL thread while its context is current, so the
        // deletes are queued there ahead of the surface's teardown, which releases the context.
        videoRenderer.program?.let {
            queueEvent {
                GLES20.glDeleteProgram(it.program)
                GLES20.glDeleteTextures(
                    it.textureIds.size, it.textureIds, 0
                )
                GLES20.glFlush()
                GLES20.glDisableVertexAttribArray(it.texCoordAttrLoc)
            }
        }
        super.surfaceDestroyed(holder)
        // Cleared after release, so playPause and the listener's player?. calls skip the released
        // instance.
        player?.release()
        player = null
    }


    val videoState = VideoTimer()
    /**
     * The Main dispatcher makes the launched VideoPrepareJob run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // ready
                Player.STATE_READY -> {
                    // READY can be reached again after buffering or seeking, so start runs on each
                    // of those transitions too.
                    videoState.start()
                    // Shows the play icon; onIsPlayingChanged reports when playback actually runs.
                    listener?.onPlayingChanged(false)
                    // Reports 0 when there is no player.
                    listener?.onDurationChanged(player?.duration?.toLong() ?: 0L)
                }

                // ended
                Player.STATE_ENDED -> {
                    // Stops auto-play and rewinds to the start of the current item, so the next
                    // playPause plays it again from the beginning.
                    player?.playWhenReady = false
                    player?.seekTo(player!!.currentMediaItemIndex, 0)
                    videoState.stop()
                    listener?.onVideoCompleted()
                }

                // idle
                Player.STATE_IDLE -> {
                    listener?.onDurationChanged(player?.duration?.toLong() ?: 0L)
                }
            }
        }

        // Reports whether playback is actually running, not whether it was requested.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            listener?.onPlayingChanged(isPlaying)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Only the error code name is passed on, not the exception itself.
            listener?.onVideoError(error.errorCodeName)
        }

        override fun onTracksChanged(tracks: Tracks) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0;
    }


}
