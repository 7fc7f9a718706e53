/*
 * Robolectric tests that drive the photo editor the way a gallery pick does, through
 * MainActivity.openImageEditor on a 40x30 blue image. QueueRecorder shadows GLSurfaceView and
 * records every Runnable passed to queueEvent, then still forwards it to the real view, so
 * assertions read GL work as the last or the count of queued tasks of a given class. Each test
 * calls open first, because it sets the lateinit controller and editor that every helper reads.
 * The helpers idle and wait advance the main looper, and the recorder's resetter empties the queue
 * between tests. The tests cover the tab icons, the filter, effect, adjust and overlay panels,
 * locked-preset unlocking, compare, back, and saving to the gallery.
 */
package app.editimage

import android.content.Intent
import android.graphics.*
import android.net.*
import android.opengl.GLSurfaceView
import android.os.Looper
import android.provider.MediaStore
import android.view.*
import android.widget.*
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.camera.mix.AdjustmentType
import app.camera.mix.RgbValue
import app.editimage.adjust.AdjustFragment
import app.editimage.effect.EffectFragment
import app.camera.filter.SaveBitmapTask
import app.editimage.filter.FilterAdapter
import app.editimage.filter.FilterFragment
import app.editimage.overlay.OverlayFragment
import app.gl.adjust.*
import app.host.TestHost
import app.model.editor.*
import app.screen.preview.PreviewImageFragment
import app.ui.base.*
import app.ui.dialog.AdPreviewDialog
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.MainActivity
import com.alvedex.retrocam.vintagecamera.screen.widgets.ColorSeekBar
import com.startapp.sdk.adsbase.StartAppAd
import e.util.saveBitmapToGallery
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import org.robolectric.util.reflector.*
import org.robolectric.util.reflector.Reflector.reflector
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/** The photo editor as the gallery pick opens it; GL work is read from the tasks it queues. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [EditImageTest.QueueRecorder::class])
class EditImageTest {

    /** GLSurfaceView as on a device (events run on its GL thread, which gets no surface here), recording them. */
    @Implements(GLSurfaceView::class)
    class QueueRecorder : ShadowGLSurfaceView() {
        /**
         * The view being shadowed, so each recorded event can still be handed to the real
         * implementation.
         */
        @RealObject private lateinit var view: GLSurfaceView
        @Implementation
        protected fun queueEvent(r: Runnable) {
            queued += r
            reflector(Queue::class.java, view).queueEvent(r)
        }
        @ForType(GLSurfaceView::class)
        interface Queue { @Direct fun queueEvent(r: Runnable) }
        companion object {
            /**
             * Copy-on-write, so the filterIsInstance passes in last and count iterate a fixed
             * snapshot even if an event is added meanwhile.
             */
            val queued = CopyOnWriteArrayList<Runnable>()
            /**
             * Robolectric runs this between tests, so each test starts with an empty record and
             * with the base shadow's static state reset.
             */
            @Resetter @JvmStatic fun resetQueue() { queued.clear(); ShadowGLSurfaceView.reset() }
        }
    }

    /**
     * Set by open; recreate in tabsSwapContentAndIcons replaces the activity it returns.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private lateinit var editor: EditImageFragment
    private val app get() = TestHost.app
    /**
     * The preferences file that the unlock tests read and write for FILTER_ADS_ENABLE and
     * ENABLE_SHOW_ADS.
     */
    private val prefs get() = app.getSharedPreferences("camera_vintage_p", 0)

    /**
     * Runs the main-looper tasks that are due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Fails the test unless done holds within 10000 ms of looper time.
     */
    private fun wait(done: () -> Boolean) = assertTrue(TestHost.idleUntil(10000, done))
    /**
     * Throws NoSuchElementException, and so fails the test, when no task of that class has been
     * queued.
     */
    private inline fun <reified T> last(): T = QueueRecorder.queued.filterIsInstance<T>().last()
    private inline fun <reified T> count() = QueueRecorder.queued.filterIsInstance<T>().size
    /**
     * Trimmed so that comparing it with a trimmed task shader ignores leading and trailing
     * whitespace.
     */
    private fun raw(id: Int) = app.resources.openRawResource(id).bufferedReader().readText().trim()
    private fun <T : View> view(id: Int): T = editor.requireView().findViewById(id)
    /**
     * The drawable resource id the ImageView currently shows, as Robolectric's drawable shadow
     * reports it.
     */
    private fun icon(id: Int) = shadowOf(view<ImageView>(id).drawable).createdFromResId
    private inline fun <reified T> tab(): T = editor.childFragmentManager.findFragmentById(R.id.flEditImageContent) as T
    /**
     * Idles after the click so the fragment transaction commits before the content fragment is
     * read; the cast fails if another panel is showing.
     */
    private inline fun <reified T> tap(id: Int): T { view<View>(id).performClick(); idle(); return tab() }

    /**
     * Replaces the active network's capabilities; with on false no transport type is added, so the
     * active network has no transport.
     */
    private fun network(on: Boolean) = app.getSystemService(ConnectivityManager::class.java).let { cm ->
        val caps = ShadowNetworkCapabilities.newInstance().also { if (on) shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** As the gallery pick: MainActivity.openImageEditor on a 40x30 MediaStore image. */
    private fun open() {
        // Installs the host before the activity is built, so the MediaStore provider, cameras and
        // permissions exist when it starts.
        TestHost.install()
        network(true)
        val uri = TestHost.addImage("edit.jpg", Color.BLUE)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.openImageEditor(MediaInfo().apply { this.uri = uri; width = 40; height = 30 })
        shown()
    }

    /**
     * Must run again after any recreate, because that builds a new EditImageFragment; single fails
     * if there is no editor or more than one.
     */
    private fun shown() {
        idle()
        editor = activity.supportFragmentManager.fragments.filterIsInstance<EditImageFragment>().single()
        // Waits for both the attached GL view and all 49 filter presets, since the tests read the
        // renderer and click filter rows right away.
        wait { editor.glRenderer?.parent != null && tab<FilterFragment?>()?.adapter?.itemCount == 49 }
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that isn't
     * laid out, which !! would turn into a failure.
     */
    private fun RecyclerView.clickRow(pos: Int) {
        scrollToPosition(pos); idle()
        findViewHolderForAdapterPosition(pos)!!.itemView.performClick(); idle()
    }

    /**
     * A down and an up at x, halfway down the view; each obtained event is recycled after it is
     * dispatched.
     */
    private fun View.touch(x: Float) {
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(0, 0, action, x, height / 2f, 0).also { dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /**
     * Maps a fraction of the padded track to x; for example, width 200 with padding 10 on each
     * side and fraction 0.75 gives 10 + 180 × 0.75 = 145.
     */
    private fun View.touchAt(fraction: Float) = touch(paddingLeft + (width - paddingLeft - paddingRight) * fraction)

    @Test
    fun opensImageInSizedGlViewWithFilterTab() {
        open()
        // The loading dialog was shown while the image opened, and the next line checks that it
        // has closed since.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ProgressDialog })
        assertFalse(editor.progressDialog!!.isShowing)
        val gl = editor.glRenderer!!
        assertEquals(view<View>(R.id.glvEditImage), gl.parent)
        // The GL view is laid out at the image's aspect ratio: 40 / 30 ≈ 1.33, allowing 0.05 for
        // pixel rounding.
        assertEquals(40f / 30f, gl.layoutParams.width.toFloat() / gl.layoutParams.height, 0.05f)
        assertEquals(40, gl.renderer.bitmap!!.width)
        assertEquals(R.drawable.ic_ic_filters_click, icon(R.id.ivEditImageFilter))
    }

    /** Each tap puts the tab's fragment in the content; only its icon is the selected one. */
    private fun assertTabsSwap(vararg order: Int) {
        // Each tab maps to [fragment class, plain icon, selected icon]; index 2 is expected for
        // the tapped tab and index 1 for every other one.
        val tabs = mapOf(R.id.ivEditImageFilter to listOf(FilterFragment::class, R.drawable.ic_ic_filters, R.drawable.ic_ic_filters_click),
            R.id.ivEditImageEffect to listOf(EffectFragment::class, R.drawable.ic_ic_effects, R.drawable.ic_ic_effects_click),
            R.id.ivEditImageAdjust to listOf(AdjustFragment::class, R.drawable.ic_ic_adj, R.drawable.ic_ic_adj_click),
            R.id.ivEditImageOverlay to listOf(OverlayFragment::class, R.drawable.ic_ic_overlay, R.drawable.ic_ic_overlay_click))
        for (id in order) {
            assertTrue((tabs.getValue(id)[0] as KClass<*>).isInstance(tap<Any>(id)))
            // Checks all four icons after every tap, so a tab that kept its selected icon is
            // caught too.
            for ((other, t) in tabs) assertEquals(t[if (other == id) 2 else 1], icon(other))
        }
    }

    @Test
    fun tabsSwapContentAndIcons() {
        open()
        assertTabsSwap(R.id.ivEditImageEffect, R.id.ivEditImageAdjust, R.id.ivEditImageOverlay, R.id.ivEditImageFilter)
        controller.recreate() // the view rebuilt from saved state: the tabs still answer
        shown()
        assertTabsSwap(R.id.ivEditImageAdjust, R.id.ivEditImageFilter)
    }

    @Test
    fun filterTabAppliesClearsAndPagesCategories() {
        open()
        val filters = tab<FilterFragment>()
        val b = filters.binding!!
        // Finds the row by the preset's own index (35), not by its adapter position, then clicks
        // that position.
        b.filterRecycler.clickRow(filters.adapter.currentList.indexOfFirst { it.index == 35 })
        val task = last<FilterApplyTask>()
        // The task carries the preset's fragment shader, which must match the raw resource, plus
        // two texture asset paths.
        assertEquals(raw(R.raw.fragment_filter_old_1), task.filterShader.trim())
        assertEquals(listOf("filters/olds/old_1.jpg", "filters/olds/old_11.jpg"), task.texturePaths)
        assertEquals("OLD\nSTORIES", view<TextView>(R.id.dvEditImageValue).text.toString())
        assertEquals(FilterStyle.OLD.value, b.titleText.text)
        // Passes only because the recorder forwards each event to the real view, whose GL thread
        // then loads both textures.
        wait { editor.glRenderer!!.renderer.filterTextures.size == 2 } // the GL thread ran it
        b.noneView.performClick(); idle()
        // Choosing none queues a new FilterApplyTask whose shader is null.
        assertNull(last<FilterApplyTask>().filterShader)
        assertEquals(View.VISIBLE, b.noneSelectedView.visibility)
        // Each pair is a button to press and the category title expected after it: forward twice
        // from OLD to AESTHETIC, then back to OLD.
        for ((button, style) in listOf(b.nextButton to FilterStyle.BLACK_WHITE, b.nextButton to FilterStyle.AESTHETIC,
                b.preButton to FilterStyle.BLACK_WHITE, b.preButton to FilterStyle.OLD)) {
            button.performClick()
            wait { b.titleText.text == style.value && !b.filterRecycler.isLayoutRequested } // and the list jumped there
        }
        // The wait passes once the scroll settles at the first row and the title shows AESTHETIC.
        b.filterRecycler.smoothScrollToPosition(0) // the title follows the list once it stops
        wait { b.titleText.text == FilterStyle.AESTHETIC.value }
    }

    /** Taps preset [index], confirms the unlock dialog; the message then showing, if any. */
    private fun unlockTap(index: Int): String? {
        // Expects a locked preset, since the latest dialog after the click is cast to
        // AdPreviewDialog and its confirm button is pressed.
        val filters = tab<FilterFragment>()
        filters.binding!!.filterRecycler.clickRow(filters.adapter.currentList.indexOfFirst { it.index == index })
        (ShadowDialog.getLatestDialog() as AdPreviewDialog).findViewById<View>(R.id.tv_update).performClick()
        idle()
        // Only a MessageDialog that is still showing counts; otherwise the result is null, as when
        // the outcome is reported by a toast.
        val message = (ShadowDialog.getLatestDialog() as? MessageDialog)?.takeIf { it.isShowing }
        return message?.findViewById<TextView>(R.id.tvMessageDlgContent)?.text?.toString()
    }

    /** Once the stand-in fills, the preset is stored as unlocked and applied. */
    private fun assertUnlocksAndApplies(index: Int) {
        // Takes the queued-task count before the tap and the preset's mimeType, which the new
        // task's shader must equal once the preset is applied.
        val (applied, shader) = count<FilterApplyTask>() to tab<FilterFragment>().viewModel.filters.first { it.index == index }.mimeType
        // The ad class's test hook makes the next load fill, so this unlock completes.
        StartAppAd.fillNextLoadForTest()
        unlockTap(index)
        wait { count<FilterApplyTask>() > applied && last<FilterApplyTask>().filterShader == shader }
        // The unlocked preset is stored as its index in string form, for example "14".
        assertEquals("$index", prefs.getString("FILTER_ADS_ENABLE", ""))
        // visible is the lock flag; false means the preset now shows as unlocked.
        assertFalse(tab<FilterFragment>().viewModel.filters.first { it.index == index }.visible)
    }

    @Test
    fun lockedPresetStaysLockedUntilTheRewardedAdCompletes() {
        open()
        // visible true means preset 14 starts locked.
        assertTrue(tab<FilterFragment>().adapter.currentList.first { it.index == 14 }.visible)
        val applied = count<FilterApplyTask>()
        network(false)
        // Offline, the unlock attempt ends in the connect-error message.
        assertEquals(app.getString(R.string.error_connect_internet), unlockTap(14))
        network(true)
        // Online but without a fill, it ends in try-again, with no task queued and nothing stored,
        // as the next two lines check.
        assertEquals(app.getString(R.string.error_try_again), unlockTap(14))
        assertEquals(applied, count<FilterApplyTask>())
        assertEquals("", prefs.getString("FILTER_ADS_ENABLE", ""))
        (ShadowDialog.getLatestDialog() as MessageDialog).dismiss()
        assertUnlocksAndApplies(14)
        assertEquals(raw(R.raw.fragment_filter_forest_3), last<FilterApplyTask>().filterShader.trim())
    }

    @Test
    fun withAdsOffALockedPresetUnlocksThroughTheInterstitial() {
        // commit writes synchronously, so the app reads ads as off when the activity starts.
        prefs.edit().putBoolean("ENABLE_SHOW_ADS", false).commit()
        open()
        // With ads off and no fill, the failure shows a toast rather than a MessageDialog, so
        // unlockTap returns null.
        assertNull(unlockTap(2)) // no fill: a toast, nothing stored
        assertEquals(app.getString(R.string.error_try_again), ShadowToast.getTextOfLatestToast())
        assertUnlocksAndApplies(2)
    }

    @Test
    fun toolbarTapOnARowBeingRemovedDoesNothing() {
        // Tests the toolbar adapter alone in a bare RecyclerView; only the host is needed, not the
        // editor.
        TestHost.install()
        val tools = EditItemAdapter().apply { updateItems(listOf(Segment(R.drawable.ic_ic_filters, EditTool.FILTER, isEnabled = true))) }
        var picked: EditTool? = null
        tools.onItemClick = { picked = it }
        val list = RecyclerView(app).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(app); adapter = tools }
        // Measuring and laying out at 400 px creates the holder for row 0.
        list.measure(400, 400); list.layout(0, 0, 400, 400)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        assertEquals(EditTool.FILTER, picked)
        picked = null
        // Without another layout the holder keeps its view, but its adapter position is
        // NO_POSITION, so the click below must not report a tool.
        tools.notifyItemRemoved(0) // the row's position is now NO_POSITION
        row.performClick()
        assertNull(picked)
    }

    @Test
    fun effectTabAppliesAtHalfThenFollowsSliderAndClears() {
        open()
        val effects = tap<EffectFragment>(R.id.ivEditImageEffect)
        // Six effects are expected; the next line checks that each has a distinct layer.
        wait { effects.adapter.itemCount == 6 }
        // Each effect has its own preview; a recycled row bound to one without a preview shows none.
        assertEquals(6, effects.viewModel.items.map { it.layer }.distinct().size)
        val holder = effects.binding!!.effectRecycler.findViewHolderForAdapterPosition(0) as FilterAdapter.EffectItemHolder
        val thumb = holder.itemView.findViewById<ImageView>(R.id.ivEffectItmThumb)
        wait { thumb.drawable != null }
        // Rebinding the holder to an empty FilterPreset must clear the thumbnail the first effect
        // had loaded.
        holder.bind(FilterPreset())
        assertNull(thumb.drawable)
        effects.binding!!.effectRecycler.clickRow(0)
        assertEquals(raw(R.raw.fragment_effect_glitch_01), last<EffectShaderTask>().effectName.trim())
        // A new effect starts at strength 0.5, which the slider shows as progress 50.
        assertEquals(0.5f, last<EffectShaderTask>().strength)
        val bar = effects.binding!!.effectSeekBar
        assertEquals(50, bar.progress)
        bar.touchAt(0.9f)
        // Touching at 0.9 of the track gives an amount close to 0.9; the 0.02 margin covers pixel
        // rounding.
        assertEquals(0.9f, last<ValueEffectTask>().amount, 0.02f)
        effects.binding!!.noneView.performClick(); idle()
        assertNull(last<EffectShaderTask>().effectName)
        // After none, the slider is hidden but keeps its place in the layout (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, bar.visibility)
    }

    @Test
    fun adjustTabShowsTheControlEachTypeNeedsAndQueuesItsValue() {
        open()
        val adjust = tap<AdjustFragment>(R.id.ivEditImageAdjust)
        // Also waits for a selected item, because the single slider acts on it: row 0, BRIGHTNESS.
        wait { adjust.adapter.itemCount == 15 && adjust.viewModel.selectedItem != null }
        val list = adjust.binding!!.filterList
        val single = adjust.binding!!.seekBar
        // At 0.75 of a 0 to 200 bar the progress is 150, so (150 − 100) / 200 = 0.25.
        single.touchAt(0.75f) // BRIGHTNESS: (progress - 100) / 200
        assertEquals(0.25f, last<BrightnessTask>().value, 0.01f)
        // Row 0 now shows its changed marker.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vAdjustItmChanged).visibility)
        // BA SHADOW switches the panel from the single slider to the tune view with several bars.
        list.clickRow(14) // BA SHADOW
        val tune = adjust.tuneBinding!!
        assertEquals(View.GONE, single.visibility)
        assertEquals(View.VISIBLE, tune.root.visibility)
        tune.seekBarValue2.touchAt(0.25f)
        // The second tune bar moves only green: at 0.25 it gives −0.25 while red stays 0.
        assertEquals(0f, last<BalanceShadowTask>().redBalance)
        assertEquals(-0.25f, last<BalanceShadowTask>().greenBalance, 0.01f)
        list.clickRow(11) // MIX&COLOR
        assertEquals(View.VISIBLE, adjust.mixBinding!!.root.visibility)
        assertEquals(View.GONE, tune.root.visibility)
        // Choosing MIX&COLOR shows the mix view and queues a task with MIX_RED as the only entry.
        assertEquals(listOf(AdjustmentType.MIX_RED), last<MixColorTask>().mixList)
    }

    @Test
    fun colourMixLoadsSeedsAndShiftsTheChosenColour() {
        open()
        val adjust = tap<AdjustFragment>(R.id.ivEditImageAdjust)
        wait { adjust.adapter.itemCount == 15 }
        adjust.binding!!.filterList.clickRow(11)
        val mix = adjust.mixBinding!!
        // Selecting green shows green's selected drawable, and red goes back to its plain circle.
        mix.imgGreen.performClick(); idle()
        assertEquals(R.drawable.selector_mix_green, shadowOf(mix.imgGreen.drawable).createdFromResId)
        assertEquals(R.drawable.bg_circle_red, shadowOf(mix.imgRed.drawable).createdFromResId)
        // colorSeeds is private, so it is read by reflection to check that the three bars now use
        // the green arrays.
        val seeds = ColorSeekBar::class.java.getDeclaredField("colorSeeds").apply { isAccessible = true }
        for ((bar, arr) in listOf(mix.hueSeekBar to R.array.arrs_green_hue,
                mix.saturationSeekBar to R.array.arrs_green_saturation, mix.lightnessSeekBar to R.array.arrs_green_light)) {
            assertArrayEquals(app.resources.getIntArray(arr), seeds.get(bar) as IntArray)
        }
        val bar = mix.hueSeekBar
        // The track is taken to start at height / 2 and to span width − height, so 0.25 of it is
        // position 50 of 200.
        bar.touch(bar.height / 2f + (bar.width - bar.height) * 0.25f) // position 50 of 200
        val task = last<MixListTask>()
        // valueList runs parallel to mixList, so green's value is found at the index of MIX_GREEN.
        val green = task.valueList[task.mixList.indexOf(AdjustmentType.MIX_GREEN)] as RgbValue
        // Moving the hue changes green's red channel to 0.5 and leaves its green at 1.
        assertEquals(0.5f, green.red)
        assertEquals(1f, green.green)
        mix.imgOrange.performClick(); idle()
        assertEquals(R.drawable.selector_mix_orange, shadowOf(mix.imgOrange.drawable).createdFromResId)
    }

    @Test
    fun overlayTabAppliesClearsAndPagesCategories() {
        open()
        val overlays = tap<OverlayFragment>(R.id.ivEditImageOverlay)
        wait { overlays.adapter.itemCount == 15 }
        val b = overlays.binding!!
        b.overlayRecycler.clickRow(0)
        val task = last<OverlayTask>()
        // Row 0 is the noise overlay: a screen-blend shader, one texture path, and full intensity.
        assertEquals(raw(R.raw.overlay_screen), task.overlayShader.trim())
        assertEquals("overlays/noise/noise_1_screen.jpg", task.overlayPath)
        assertEquals(1f, task.intensity)
        b.noneView.performClick(); idle()
        // Clearing may send either null or empty, so both are accepted.
        assertTrue(last<OverlayTask>().overlayShader.isNullOrEmpty())
        // The expected titles mean the list opens on OVERLAY_NOISE, with OVERLAY_FILM before it
        // and OVERLAY_LIGHT after it.
        for ((button, style) in listOf(b.nextButton to FilterStyle.OVERLAY_LIGHT, b.preButton to FilterStyle.OVERLAY_NOISE,
                b.preButton to FilterStyle.OVERLAY_FILM)) {
            button.performClick()
            wait { b.titleText.text == style.value }
        }
    }

    @Test
    fun compareTogglesOriginalAndTint() {
        open()
        val icon = view<ImageView>(R.id.ivEditImageCompare)
        // The first click turns compare on (renderer dirty, accent tint); the second turns it off
        // (white tint).
        for ((on, colour) in listOf(true to R.color.colorAccent, false to R.color.white)) {
            val tasks = count<CompareOriginTask>()
            icon.performClick()
            assertEquals(on, editor.glRenderer!!.renderer.dirty)
            // Each click queues exactly one CompareOriginTask.
            assertEquals(tasks + 1, count<CompareOriginTask>())
            assertEquals(PorterDuffColorFilter(ContextCompat.getColor(app, colour), PorterDuff.Mode.SRC_IN), icon.colorFilter)
        }
    }

    @Test
    fun backReleasesGlAndLeaves() {
        open()
        view<View>(R.id.ivEditImageBack).performClick(); idle()
        // The release must be the last queued event, so nothing is queued after it.
        assertTrue(QueueRecorder.queued.last() is ReleaseGlTask)
        assertTrue(activity.supportFragmentManager.fragments.none { it is EditImageFragment })
    }

    @Test
    fun saveWritesJpegOpensPreviewThatShares() {
        open()
        // Without this size the save has no surface dimensions to read back.
        editor.glRenderer!!.renderer.onSurfaceChanged(null, 40, 30) // the host's part: the surface size
        view<View>(R.id.ivEditImageSave).performClick()
        // Checks the progress dialog's exact text while the save runs.
        assertEquals("Đang lưu ảnh...", editor.progressDialog!!.findViewById<TextView>(R.id.tvProgressDlgContent).text.toString())
        val fm = activity.supportFragmentManager
        wait { fm.fragments.any { it is PreviewImageFragment } }
        val preview = fm.fragments.filterIsInstance<PreviewImageFragment>().single()
        // The preview receives the saved image's content URI as a string under EXTRA_PATH.
        val uri = Uri.parse(preview.requireArguments().getString("EXTRA_PATH"))
        app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use {
            // The saved file is named Image, then digits, then .jpg.
            assertTrue(it.moveToFirst() && it.getString(0).matches(Regex("Image\\d+\\.jpg")))
        }
        val head = app.contentResolver.openInputStream(uri)!!.use { it.readNBytes(2) }
        // Masking with 0xFF turns the signed bytes into 0 to 255, so they can be compared with the
        // JPEG start marker.
        assertEquals(listOf(0xFF, 0xD8), head.map { it.toInt() and 0xFF }) // JPEG
        // The first share button targets one fixed package, while the more button sends with no
        // package set; both must carry the saved URI.
        for ((button, pkg) in listOf(R.id.ivPreviewImageFb to "com.facebook.katana", R.id.ivPreviewImageMore to null)) {
            preview.requireView().findViewById<View>(button).performClick()
            val sent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals(pkg, sent.`package`)
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        }
        preview.requireView().findViewById<View>(R.id.ivPreviewImagePreviewBack).performClick(); idle()
        assertTrue(fm.fragments.none { it is PreviewImageFragment })

        // A write that fails reports no image and leaves no empty record behind, here and in the camera's save.
        val rows = { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count } }
        val before = rows()
        val unreadable = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { recycle() } // its encode fails
        assertNull(unreadable.saveBitmapToGallery(app, "Broken.jpg"))
        // The camera's save path must also return null for the same bitmap.
        assertNull(kotlinx.coroutines.runBlocking { SaveBitmapTask(unreadable).execute() })
        assertEquals(before, rows())
    }
}
