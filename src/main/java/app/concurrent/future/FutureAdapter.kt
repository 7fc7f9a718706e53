/*
 * Bridges a coroutine Job to a Guava ListenableFuture: every future method is delegated to a
 * SettableFuture, and a completion handler on the job copies cancellation or failure onto it. On
 * normal completion the value must already have been set on the underlying future by other code.
 */
package app.concurrent.future

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class FutureAdapter<R : Any>(
    private val job: Job,
    private val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> by underlying {

    init {
        // With invokeImmediately true, a job that has already finished runs this handler at once.
        // A normal finish throws IllegalArgumentException unless a result was already set, and
        // cancellation cancels the future with interruption.
        job.invokeOnCompletion(onCancelling = false, invokeImmediately = true) { t: Throwable? ->
            if (t == null) {
                require(underlying.isDone)
            } else if (t is CancellationException) {
                underlying.cancel(true)
            } else {
                // The throwable's cause is stored if present, so callers see the inner error
                // rather than its wrapper.
                underlying.setException(t.cause ?: t)
            }
        }
    }

    override fun isCancelled(): Boolean {
        return underlying.isCancelled
    }

}
