/*
 * Checks where UseCase.executeOnWorkerThread sends the outcome of execute: a value reaches the
 * success callback, while a thrown exception, or a null result reported as a NullPointerException,
 * reaches the error callback.
 */
package app.domain.usecase

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UseCaseTest {

    /**
     * Wraps body in an anonymous UseCase and blocks in runBlocking until the call returns, so the
     * pair holds whichever callback fired; (null, null) would mean neither did.
     */
    private fun <T> run(body: () -> T?): Pair<T?, Throwable?> {
        var result: T? = null
        var error: Throwable? = null
        runBlocking {
            object : UseCase<T>() {
                override suspend fun execute(): T? = body()
            }.executeOnWorkerThread({ result = it }, { error = it })
        }
        return result to error
    }

    @Test
    fun resultReachesOnSuccess() {
        assertEquals("done" to null, run { "done" })
    }

    @Test
    fun failureAndNullReachOnError() {
        val thrown = IllegalStateException("boom")
        val (result, error) = run<String> { throw thrown }
        assertNull(result)
        assertEquals(thrown, error)
        val (nullResult, nullError) = run<String> { null }
        assertNull(nullResult)
        assertTrue(nullError is NullPointerException)
    }
}
