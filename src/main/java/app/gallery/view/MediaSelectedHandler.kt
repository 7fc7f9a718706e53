/*
 * Closes the gallery sheet and hands the picked media to onItemSelected, ignoring null picks.
 */
package app.gallery.view

import app.model.editor.MediaInfo

class MediaSelectedHandler(private val owner: GalleryFragment) : Function1<MediaInfo?, Unit> {
    override fun invoke(media: MediaInfo?) {
        if (media != null) {
            owner.dismiss()
            owner.onItemSelected?.invoke(media)
        }
    }
}
