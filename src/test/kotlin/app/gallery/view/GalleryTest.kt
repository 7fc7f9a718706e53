/*
 * Robolectric tests of the gallery sheet and of MediaStoreRepository, run on images and a video
 * added through the test host. open attaches a GalleryFragment in image state to MainActivity,
 * routes its selection into picked, and waits until the media grid's binding exists. The tests
 * then check how images group into albums, the album list that switches the grid, the item handed
 * back by a pick, the empty state, and the repository's newest-item and date-grouping queries.
 */
package app.gallery.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.MediaStoreRepository
import app.host.MediaStoreProvider
import app.host.TestHost
import app.model.editor.MediaInfo
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * Filled by the sheet's onItemSelected; stays null until a grid row is picked.
     */
    private var picked: MediaInfo? = null

    @Before
    fun host() = TestHost.install()

    /** Opens the sheet from the home screen the way its gallery button does, with this test's pick slot. */
    private fun open(): GalleryFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = GalleryFragment().apply {
            arguments = Bundle().apply { putString("KEY_STATE", "STATE_IMAGE") }
            onItemSelected = { picked = it }
        }
        activity.addFragment(sheet)
        // Fails if the media grid's binding doesn't appear within the default 5000 ms.
        assertTrue(TestHost.idleUntil { sheet.mediaFragment?.binding != null })
        return sheet
    }

    /**
     * Reads the media child's binding, so call it only after open has returned.
     */
    private fun grid(sheet: GalleryFragment) = sheet.mediaFragment!!.binding!!.mediaRecycler

    private fun row(list: RecyclerView, i: Int): View {
        // The wait's result is ignored; the !! below fails if the row never appeared.
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun listsAlbumsAndSwitchesTheGrid() {
        TestHost.addImage("a.jpg", Color.RED, "DCIM/Camera")
        TestHost.addImage("b.jpg", Color.GREEN, "DCIM/Camera")
        val trip = TestHost.addImage("c.jpg", Color.BLUE, "Pictures/Trip")
        val sheet = open()
        // A null child is a no-op, and the grid stays on the first group.
        sheet.showChildFragment(null) // nothing to show: nothing happens
        // The grid starts on the first entry of itemsByKey, so it must show exactly that many
        // items.
        val firstAlbumSize = sheet.viewModel.itemsByKey.firstEntry()!!.value.size
        assertEquals(firstAlbumSize, grid(sheet).adapter!!.itemCount)

        sheet.binding!!.albumText.performClick()
        // The three images form two albums, named after the last folder: Camera with 2 and Trip
        // with 1.
        assertTrue(TestHost.idleUntil { sheet.albumFragment?.binding?.mediaRecycler?.adapter?.itemCount == 2 })
        // The subtitle group is hidden while the album list is open.
        assertEquals(View.INVISIBLE, sheet.binding!!.subTitleGroup.visibility)
        val albums = sheet.albumFragment!!.binding!!.mediaRecycler
        val rows = (0..1).map { row(albums, it) }
        val names = rows.map { it.findViewById<TextView>(R.id.tvAlbumItmName).text.toString() }
        assertEquals(setOf("Camera", "Trip"), names.toSet())
        val tripRow = rows[names.indexOf("Trip")]
        assertEquals("1", tripRow.findViewById<TextView>(R.id.tvAlbumItmCount).text.toString())
        assertEquals("2", rows[names.indexOf("Camera")].findViewById<TextView>(R.id.tvAlbumItmCount).text.toString())
        // Thumbnails load asynchronously, so this waits until every row has a drawable.
        assertTrue(TestHost.idleUntil { rows.all { it.findViewById<ImageView>(R.id.ivAlbumItmThumb).drawable != null } })

        tripRow.performClick()
        TestHost.idleUntil { sheet.albumFragment?.isAdded == false }
        assertFalse(sheet.albumFragment!!.isAdded)
        assertEquals(View.VISIBLE, sheet.binding!!.subTitleGroup.visibility)
        // After Trip is chosen, the album list is removed, the subtitle returns, and the grid
        // holds only c.jpg.
        assertEquals(listOf(trip), sheet.mediaFragment!!.adapter!!.items.map { it.uri })
    }

    @Test
    fun pickHandsTheItemBackAndCloses() {
        val uri = TestHost.addImage("a.jpg")
        val sheet = open()
        row(grid(sheet), 0).performClick()
        TestHost.idleUntil { !sheet.isAdded }
        assertFalse(sheet.isAdded)
        val item = picked!!
        assertEquals(uri, item.uri)
        // 40x30 with no rotation, as TestHost.addImage creates them; name holds the MIME type.
        assertEquals(40, item.width)
        assertEquals(30, item.height)
        assertEquals(0, item.rotation)
        assertEquals("image/jpeg", item.name)
    }

    @Test
    fun emptyStoreShowsNoData() {
        val sheet = open()
        assertEquals(0, grid(sheet).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sheet.mediaFragment!!.binding!!.noDataText.visibility)
    }

    @Test
    fun repositoryModesAndNewestImage() {
        val repo = MediaStoreRepository(TestHost.app)
        // With an empty store, getUri fails instead of returning null.
        assertTrue(runCatching { repo.getUri() }.isFailure)
        TestHost.addImage("old.jpg", album = "DCIM/Camera")
        val newest = TestHost.addImage("new.jpg", album = "DCIM/Camera")
        val video = MediaStoreProvider.addVideo(TestHost.app, "DCIM/Camera", "v.mp4", ByteArray(8), 3000)
        assertEquals(newest, repo.getUri())

        // IMAGE mode also lists the video: all three items, in one date group.
        val all = repo.groupByDate("IMAGE").values.single()
        assertEquals(3, all.size)
        assertEquals(listOf("video/mp4"), all.filter { it.durationMillis == 3000L }.map { it.name })
        val videos = repo.groupByDate("VIDEO").values.single()
        assertEquals(listOf(video), videos.map { it.uri })
        // Images carry no duration, while the video carries its 3000 ms.
        assertNull(all.first { it.uri == newest }.durationMillis)
        assertNotNull(videos.single().durationMillis)
    }
}
