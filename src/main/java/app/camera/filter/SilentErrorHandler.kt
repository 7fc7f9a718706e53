package app.camera.filter

/**
 * Drops every error, so failures leave no trace.
 */
object SilentErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Errors are ignored.
    }
}
