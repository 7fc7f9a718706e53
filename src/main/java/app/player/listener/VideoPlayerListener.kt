package app.player.listener

/** Playback events the video preview reports to its screen. */
interface VideoPlayerListener {
    fun onPositionChanged(currentPosition: Long)
    fun onDurationChanged(duration: Long)
    fun onPlayingChanged(playing: Boolean)
    fun onVideoError(error: String)
    fun onVideoCompleted()
}
