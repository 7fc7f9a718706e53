/*
 * An error callback that takes a Throwable and drops it without acting on it.
 */
package app.screen

object ThrowableCallback : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
