/*
 * Robolectric tests of the video editor, opened as MainActivity would open it for a picked 0.3 s
 * clip, with GlDeletes recording GL frees. The host never creates a GL surface, so surfaceReady
 * calls the renderer's onSurfaceCreated and then waits for the player to reach READY; tests that
 * touch the player must call it first. The tests cover player preparation, play and pause with its
 * icon, seeking while paused, release on leave, GL objects deleted on shader rebuild and on
 * surface loss, per-setting colour values, switching tool panels, and a filter pick reaching the
 * renderer.
 */
package app.ui.editor.panel

import android.net.Uri
import android.os.Bundle
import app.adjust.BalanceHighlightRunnable
import app.adjust.BalanceMidtonesRunnable
import app.adjust.LevelRunnable
import app.editimage.adjust.AdjustFragment
import app.editimage.effect.EffectFragment
import app.editimage.filter.FilterFragment
import app.host.GlDeletes
import app.host.MediaStoreProvider
import app.host.TestHost
import chii.imagegl.view.video.VideoView
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.MainActivity
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GlDeletes::class])
class EditVideoTest {
    private lateinit var activity: MainActivity
    private lateinit var uri: Uri

    /** Opens the editor as MainActivity does for a picked video (16x16, rotated 90, 0.3 s, from test resources). */
    private fun open(): EditVideoFragment {
        TestHost.install()
        // Reads the clip from the test resources; !! fails if it is missing.
        val bytes = javaClass.getResourceAsStream("/video/tiny.mp4")!!.use { it.readBytes() }
        // Registers the clip with a 300 ms duration, which the seek bar's max must equal.
        uri = MediaStoreProvider.addVideo(TestHost.app, "Movies/", "clip.mp4", bytes, 300)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = EditVideoFragment()
        // The arguments give the URI as a string, rotation 90, and a 16x16 size.
        activity.addFragmentToContainer(R.id.frMainContainer, fragment, "EditVideoFragment", Bundle().apply {
            putString("EXTRA_URI_VIDEO", uri.toString()); putInt("EXTRA_ORIENTATION", 90)
            putInt("EXTRA_HEIGHT", 16); putInt("EXTRA_WIDTH", 16)
        }, true)
        // The wait's result isn't asserted; a later binding!! fails if the view never came up.
        TestHost.idleUntil { fragment.binding?.videoPreview != null }
        return fragment
    }

    private val EditVideoFragment.views get() = binding!!
    private fun EditVideoFragment.icon() = shadowOf(views.controlVideo.playButton.drawable).createdFromResId
    private fun EditVideoFragment.panel() = childFragmentManager.findFragmentById(R.id.flEditVideoContent)

    /** The host's GL surface never comes up: the test plays the GL thread's surface-created call. */
    private fun EditVideoFragment.surfaceReady() {
        // Called from the test thread with null GL10 and EGLConfig; the player is then awaited in
        // READY, since several assertions read it.
        views.videoPreview.videoRenderer.onSurfaceCreated(null, null)
        assertTrue(TestHost.idleUntil { views.videoPreview.player?.playbackState == Player.STATE_READY })
    }

    @Test
    fun playerIsPreparedOnTheUriAndTheBarGetsTheDuration() {
        val fragment = open()
        fragment.surfaceReady()
        val player = fragment.views.videoPreview.player!!
        assertEquals(uri, player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
        assertEquals(300, fragment.views.controlVideo.videoSeekBar.max)
        assertEquals(R.drawable.ic_pause, fragment.icon())
        assertTrue(fragment.views.videoPreview.videoRenderer.surfaceTexture != null)
        // The rotation comes from EXTRA_ORIENTATION (90).
        assertEquals(90, fragment.views.videoPreview.videoRenderer.settings.rotation) // what the renderer's u_rotation reads
        val program = fragment.views.videoPreview.videoRenderer.program!!
        val before = program.opacityOriginOff
        fragment.views.compareButton.performClick() // compare toggles the original
        // Compare only has to change the origin opacity, whichever way it flips.
        assertTrue(program.opacityOriginOff != before)
    }

    @Test
    fun playPauseFlipsStateAndIconAndLeavingReleasesThePlayer() {
        val fragment = open()
        fragment.surfaceReady()
        val vv = fragment.views.videoPreview
        val player = vv.player!!
        fragment.views.controlVideo.playButton.performClick()
        // The icon follows player callbacks, so it is polled rather than read at once.
        assertTrue(TestHost.idleUntil { fragment.icon() == R.drawable.ic_play })
        assertTrue(!player.playWhenReady)
        fragment.views.controlVideo.playButton.performClick()
        assertTrue(TestHost.idleUntil { fragment.icon() == R.drawable.ic_pause })
        assertTrue(player.playWhenReady)

        fragment.views.backButton.performClick()
        assertTrue(TestHost.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.frMainContainer) !is EditVideoFragment })
        // Called directly, after which the view must drop its player and the player must be back
        // in IDLE.
        vv.surfaceDestroyed(vv.holder) // what the window does to the surface of a removed view
        assertNull(vv.player)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun seekingWhilePausedKeepsThePlayIcon() {
        val fragment = open()
        fragment.surfaceReady()
        val player = fragment.views.videoPreview.player!!
        fragment.views.controlVideo.playButton.performClick()
        assertTrue(TestHost.idleUntil { fragment.icon() == R.drawable.ic_play })
        // Seeks to 100 ms while paused.
        player.seekTo(100) // buffers, then is ready again, still paused
        assertTrue(TestHost.idleUntil { player.playbackState == Player.STATE_READY })
        assertEquals(R.drawable.ic_play, fragment.icon())
    }

    @Test
    fun rebuildAndSurfaceLossDeleteTheirGlObjects() {
        val fragment = open()
        fragment.surfaceReady()
        val vv = fragment.views.videoPreview
        val first = vv.videoRenderer.program!!.program
        // Cleared so that only the rebuild's deletes are counted.
        GlDeletes.calls.clear()
        vv.videoRenderer.rebuildWithSnippet("BRIGHTNESS") // an adjustment's first use
        // The rebuild deletes two shaders and then the old program, in that order, and the
        // program's id is the one read before.
        assertEquals(listOf("shader", "shader", "program"), GlDeletes.calls.map { it.what })
        assertEquals(listOf(first), GlDeletes.calls.last().ids)

        // The app goes to the background: the program is deleted on the GL thread, where its context is current.
        val program = vv.videoRenderer.program!!.program
        vv.surfaceDestroyed(vv.holder)
        // Polled, because the delete runs later on the GL thread; the id is the rebuilt program's.
        assertTrue(TestHost.idleUntil { GlDeletes.calls.any { it.what == "program" && it.ids == listOf(program) } })
        assertTrue(GlDeletes.calls.last { it.what == "program" }.onGlThread)
    }

    @Test
    fun colourAdjustmentsKeepTheirOwnValues() {
        TestHost.install()
        val vv = VideoView(TestHost.app, null)
        // Each runnable writes its own red, green, blue triple; the flattened list checks that
        // none overwrote another.
        BalanceHighlightRunnable(vv, .1f, .2f, .3f).run()
        BalanceMidtonesRunnable(vv, .4f, .5f, .6f).run()
        LevelRunnable(vv, .7f, .8f, .9f).run()
        val settings = vv.videoRenderer.settings
        assertEquals(listOf(.1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f, .9f),
            listOf(settings.balanceHighlight, settings.balanceMidtones, settings.level).flatMap { listOf(it.red, it.green, it.blue) })
    }

    @Test
    fun eachToolShowsItsPanel() {
        val fragment = open()
        assertTrue(fragment.panel() is FilterFragment)
        val tools = fragment.views.toolRecycler
        // Tool positions 2 and 3 both open AdjustFragment; the loop ends back on the filters.
        for ((index, panel) in listOf(1 to EffectFragment::class, 2 to AdjustFragment::class, 3 to AdjustFragment::class,
                0 to FilterFragment::class)) {
            tools.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            TestHost.idleUntil { panel.isInstance(fragment.panel()) }
            assertTrue("$index", panel.isInstance(fragment.panel()))
            // After each switch exactly one tool is marked enabled.
            assertEquals("$index", 1, fragment.adapter.items.count { it.isEnabled }) // one tool shows as selected
        }
        // Only one child panel is visible at the end, so the earlier panels are hidden or removed.
        assertEquals(1, fragment.childFragmentManager.fragments.count { it.isVisible })
    }

    @Test
    fun filterPickQueuesItsTask() {
        val fragment = open()
        val filters = fragment.panel() as FilterFragment
        TestHost.idleUntil { filters.adapter.itemCount > 0 }
        // Picks a preset that is unlocked (visible false), not already selected, and has tags; no
        // match gives −1, and the lookup below fails.
        val index = filters.viewModel.filters.indexOfFirst { !it.visible && !it.selected && !it.tags.isNullOrEmpty() }
        val preset = filters.viewModel.filters[index]
        val list = filters.binding!!.filterRecycler
        list.scrollToPosition(index)
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        val renderer = fragment.views.videoPreview.videoRenderer
        // the task runs on the view's GL thread: the preset's shader and one texture per tag
        assertTrue(TestHost.idleUntil { renderer.filters.size == preset.tags!!.size })
        // The preset's mimeType holds the shader source that the renderer now uses.
        assertEquals(preset.mimeType, renderer.shaderSource.filterNone)
        assertEquals(preset.path, fragment.views.editValue.text.toString())
    }
}
