/*
 * Runs onTick on the main thread about once per second while started. start() replaces any earlier
 * loop, and stop() ends it by clearing running and by cancelling the job.
 */
package app.adjust

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoTimer {
    val scope = CoroutineScope(Dispatchers.Main + CoroutineName("video-timer-job"))
    var job: Job? = null
    var running = false
    val intervalMs: Long = 1_000L
    var onTick: (() -> Unit)? = null

    fun start() {
        job?.cancel()
        running = true
        job = scope.launch { VideoTimerLoop(this@VideoTimer, this).run() }
    }

    fun stop() {
        running = false
        job?.cancel()
    }
}
