/*
 * Prepares playback of the view's video. It builds an ExoPlayer over a progressive source with DRM
 * turned off, starts it, and hooks up its listeners and the view timer's tick. It then reads the
 * video's width and height from the file metadata into the renderer settings and derives the
 * aspect ratio. Finally it sends decoded frames into a SurfaceTexture made on the renderer
 * program's texture. run() needs view.uri and renderer.program to be set beforehand, or the !!
 * checks throw.
 */
package app.adjust

import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.view.Surface
import chii.imagegl.view.video.VideoView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger

class VideoPrepareJob(private val view: VideoView) {
    suspend fun run() {
        val uri = view.uri!!

        val dataSourceFactory = DefaultDataSourceFactory(view.context)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .setDrmSessionManagerProvider { DrmSessionManager.DRM_UNSUPPORTED }
            .createMediaSource(MediaItem.fromUri(uri))

        val localPlayer = ExoPlayer.Builder(view.context)
            .build()
        localPlayer.setMediaSource(mediaSource)
        localPlayer.prepare()
        localPlayer.playWhenReady = true
        localPlayer.addListener(view.playerListener)
        localPlayer.addAnalyticsListener(EventLogger())
        // Each timer tick reports this player's position, and the player is already preparing
        // before its video surface is attached further down.
        view.videoState.onTick = VideoFrameCallback(view, localPlayer)
        view.player = localPlayer

        val retriever = MediaMetadataRetriever()
        try {
            // The content-resolver descriptor is needed because the uri may be a content uri, not a
            // file path; a null descriptor throws. It is closed once the retriever has read it.
            view.context.contentResolver.openFileDescriptor(uri, "r")!!.use {
                retriever.setDataSource(it.fileDescriptor)
            }
            // Missing metadata falls back to "0", so a file without size tags gives a width of 0
            // rather than null. A non-numeric value would make toInt throw.
            val width = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?: "0"
            view.videoRenderer.settings.width = width.toInt()

            val height = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?: "0"
            view.videoRenderer.settings.height = height.toInt()
        } finally {
            // Released in finally so the retriever is freed even when opening or reading the file
            // throws.
            retriever.release()
        }

        val player = view.player!!
        val renderer = view.videoRenderer
        // This is float division: 1920 by 1080 gives about 1.78. A height of 0 gives Infinity, or
        // NaN when the width is 0 too, instead of throwing.
        renderer.settings.aspectRatio = renderer.settings.width.toFloat() / renderer.settings.height

        renderer.surfaceTexture = SurfaceTexture(renderer.program!!.textureId)
        renderer.surfaceTexture!!.setOnFrameAvailableListener(FrameListener(renderer))

        val surface = Surface(renderer.surfaceTexture!!)

        player.setVideoSurface(surface)
        // An empty synchronized block only acquires and releases the renderer's monitor, so run()
        // waits here until no other thread holds that lock.
        synchronized(renderer) {}
    }
}
