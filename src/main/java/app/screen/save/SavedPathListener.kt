package app.screen.save

/** After a save started by the share button, shares the saved image. */
class SavedPathListener(private val fragment: SaveImageFragment) : (String?) -> Unit {
    override fun invoke(path: String?) {
        // A null path shares nothing and shows nothing.
        if (path != null) {
            fragment.shareImage(path)
        }
    }
}
