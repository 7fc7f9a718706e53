package app.camera.filter

/**
 * A failed lookup just leaves the recent image unchanged.
 */
object RecentImageErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Load errors are ignored.
    }
}
