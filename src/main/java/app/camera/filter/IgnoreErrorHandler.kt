/*
 * Error callback that discards every throwable it receives.
 */
package app.camera.filter

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
