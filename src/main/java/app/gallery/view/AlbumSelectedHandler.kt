/*
 * Handles the choice of an album id. It shows the album child fragment, passes that album's items
 * to the media list, and shows the no-data text when the album is missing or empty.
 */
package app.gallery.view

import app.base.ViewUtils

class AlbumSelectedHandler(private val owner: GalleryFragment) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        owner.showChildFragment(owner.albumFragment)
        owner.mediaFragment?.let {
            val mediaInfos = owner.viewModel.itemsByKey.get(id)
            it.adapter?.updateItems(mediaInfos)

            it.binding?.noDataText?.let {
                ViewUtils.setVisible(
                    it, mediaInfos == null || mediaInfos.isEmpty()
                )
            }
        }
        owner.binding?.subTitleGroup?.let { ViewUtils.setVisible(it, true) }
    }
}
