/*
 * Base for use cases whose execute runs on the IO dispatcher, with the outcome passed to either a
 * success or an error callback.
 */
package app.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class UseCase<T> {
    abstract suspend fun execute(): T?

    suspend fun executeOnWorkerThread(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            try {
                execute()
            } catch (e: Throwable) {
                // A caught throwable becomes the block's value, so a failure reaches onError
                // instead of propagating out of the coroutine.
                e
            }
        }
        // a null result is reported as an error
        if (result == null || result is Throwable) {
            onError(result as? Throwable ?: NullPointerException("null result"))
        } else {
            onSuccess(result as T)
        }
    }
}
