/*
 * Called as a plain function, it forwards the player's current position to the view's listener,
 * when one is set.
 */
package app.adjust

import chii.imagegl.view.video.VideoView
import com.google.android.exoplayer2.ExoPlayer

class VideoFrameCallback(private val view: VideoView, private val player: ExoPlayer) : () -> Unit {
    override fun invoke() {
        view.listener?.onPositionChanged(player.currentPosition)
    }
}
