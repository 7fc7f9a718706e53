/*
 * Waits one interval before each tick, so the first onTick fires a second after start, and the
 * cancellable delay lets stop() end it mid-wait.
 */
package app.adjust

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class VideoTimerLoop(private val timer: VideoTimer, private val scope: CoroutineScope) {
    suspend fun run() {
        while (timer.running && scope.isActive) {
            delay(timer.intervalMs)
            timer.onTick?.invoke()
        }
    }
}
