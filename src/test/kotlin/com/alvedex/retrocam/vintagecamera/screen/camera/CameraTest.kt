/*
 * Drives CameraActivity end to end on Robolectric. Each test installs the host and builds the
 * activity, then plays the GL thread's surface callbacks by hand so the camera controller opens a
 * session. SessionShadow and StillImageShadow stand in for the camera hardware. SessionShadow
 * records preview and still requests in static fields, and StillImageShadow makes every reader
 * image return a prepared JPEG. A shot goes through select, then a shutter tap, then deliverStill,
 * and ends with checks on MediaStore rows, the thumbnail and the decoded size. reset clears the
 * session statics before each test, because they outlive any one activity.
 */
package com.alvedex.retrocam.vintagecamera.screen.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.camera.DeviceStateCallback
import app.camera.mix.TextureType
import app.gallery.view.GalleryFragment
import app.host.GlDeletes
import app.host.TestHost
import app.ui.widget.ShowOnAnimationEnd
import app.prefs.AppPreferences
import app.screen.save.SaveImageFragment
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.widgets.DelayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.TotalCaptureResultBuilder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * GlDeletes records GL deletions with their kind, ids and thread; the texture and program tests
 * check those records.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraTest.SessionShadow::class, CameraTest.StillImageShadow::class, GlDeletes::class])
class CameraTest {

    /** The device's capture session: keeps the repeating request and the still capture's request, callback, handler. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class SessionShadow : ShadowCameraCaptureSessionImpl() {
        companion object {
            /**
             * repeating is the latest preview request, which tests read for flash mode and
             * exposure; still holds the last capture's request, callback and handler; captures
             * counts capture calls.
             */
            @Volatile var repeating: CaptureRequest? = null
            @Volatile var still: Triple<CaptureRequest, CameraCaptureSession.CaptureCallback, Handler?>? = null
            @Volatile var captures = 0
        }

        @Implementation
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) =
            1.also { repeating = request }

        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback, handler: Handler?) =
            (++captures).also { still = Triple(request, callback, handler) }
    }

    /** The reader's image holds the JPEG the camera wrote (Robolectric's have no planes). */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class StillImageShadow : ShadowImageReader.ShadowSurfaceImage() {
        /**
         * Shared by every surface image, so whatever deliverStill last stored is what any image
         * returns.
         */
        companion object { @Volatile var jpeg = ByteArray(0) }

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })
    }

    private lateinit var screen: ActivityController<CameraActivity>
    private lateinit var activity: CameraActivity
    private val views get() = activity.binding!!
    /**
     * renderer and controller are read through the binding on every access and never cached.
     */
    private val renderer get() = views.cameraSurface.renderer
    private val controller get() = renderer.cameraController

    @Before
    fun reset() {
        SessionShadow.repeating = null
        SessionShadow.still = null
        SessionShadow.captures = 0
    }

    /**
     * Fails the test when done does not hold within 15000 ms of idling.
     */
    private fun await(done: () -> Boolean) = assertTrue(TestHost.idleUntil(15000, done))

    private fun launch(grant: Boolean = true, sizes: List<Size>? = null, host: () -> Unit = {}) {
        // Custom sizes replace the host's camera sizes only when given.
        if (sizes == null) TestHost.install(grant) else TestHost.install(grant, sizes)
        // The hook runs before the activity is built, so preferences or images it adds are seen at
        // start.
        host()
        screen = Robolectric.buildActivity(CameraActivity::class.java).setup()
        activity = screen.get()
    }

    /** Launches, then plays the device's GL thread creating the surface (Robolectric never does). */
    private fun open(sizes: List<Size>? = null, prefs: AppPreferences.() -> Unit = {}) {
        // Preferences are written on the host before launch, so the activity reads them while
        // starting.
        launch(sizes = sizes) { AppPreferences(TestHost.app).prefs() }
        // Runs on the GL thread, and tells the renderer the surface is 720x1280.
        views.cameraSurface.queueEvent {
            renderer.onSurfaceCreated(null, null)
            renderer.onSurfaceChanged(null, 720, 1280)
        }
        // The camera counts as open and previewing once a repeating request reaches the session.
        await { SessionShadow.repeating != null }
    }

    private fun item(pos: Int): View {
        // Waits up to 15 s for the item to be bound; if it never is, the !! below throws.
        TestHost.idleUntil(15000) { views.filterList.findViewHolderForAdapterPosition(pos) != null }
        return views.filterList.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Runs [scroll], then waits until the wheel rests and the filter centred there is selected and its FilterApplyTask ran on the GL thread. */
    private fun select(pos: Int, scroll: () -> Unit = { item(pos).performClick() }): Int {
        // the wheel is ready once its items are in and it has been centred (the snap helper is then attached)
        await { views.filterList.onFlingListener != null && views.filterList.scrollState == 0 && !views.filterList.isLayoutRequested }
        // Records the current program and selection. The wait passes only when both change, so
        // asking for the already selected filter would time out.
        val (program, before) = renderer.filterPipeline!!.program to activity.viewModel.selectedIndex
        scroll()
        // Done when the wheel rests, the selection has moved, a new program is built, and the
        // renderer's filter source equals the selected filter's mimeType.
        await {
            val selected = activity.viewModel.selectedIndex
            views.filterList.scrollState == 0 && selected != before && renderer.filterPipeline!!.program != program &&
                renderer.filterSource == activity.viewModel.filters[selected].mimeType
        }
        return activity.viewModel.selectedIndex
    }

    /** Selects the filter the wheel centres when [pos] is tapped, then taps the selected one: the shutter. */
    private fun selectAndShoot(pos: Int = 4): Int = select(pos).also { item(it).performClick() }

    /** Plays the camera: writes the JPEG into the ImageReader and reports the still capture completed. */
    private fun deliverStill() {
        await { SessionShadow.still != null }
        val (request, callback, handler) = SessionShadow.still!!
        // A 64x48 bitmap encoded as JPEG at quality 90; assertPhoto expects it saved upright as
        // 48x64.
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        StillImageShadow.jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // Posting an empty canvas queues one frame in the ImageReader, so an image is waiting when
        // the capture completes.
        controller.imageReader!!.surface.run { unlockCanvasAndPost(lockCanvas(null)) }
        val session = controller.captureSession!!
        // The completion is posted on the handler the capture was given, as the camera would, with
        // an empty TotalCaptureResult.
        handler!!.post { callback.onCaptureCompleted(session, request, TotalCaptureResultBuilder.newBuilder().build()) }
    }

    /** MediaStore image rows: uri to relative_path/display_name. */
    private fun savedImages(): List<Pair<Uri, String>> = with(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
        // Each row becomes its content URI, the _id appended to the collection, paired with
        // relative_path, a slash and the display name. A relative_path ending in a slash gives a
        // double slash, which the capture test's pattern allows.
        TestHost.app.contentResolver.query(this, arrayOf("_id", "relative_path", "_display_name"), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) Uri.withAppendedPath(this, c.getString(0)) to c.getString(1) + "/" + c.getString(2) else null }.toList()
        }
    }

    /** The saved photo's size: the offscreen render turns the 64x48 still upright. */
    private fun assertPhoto(uri: Uri) {
        val bytes = TestHost.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // inJustDecodeBounds reads only the header, filling outWidth and outHeight without
        // decoding pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }
        assertEquals(48 to 64, size.outWidth to size.outHeight)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun wheelSelectsAndAppliesTheCentredFilter() {
        open()
        // Waits until all 49 filters are in the adapter.
        await { activity.filterAdapter.itemCount == 49 }
        val filters = activity.viewModel.filters
        val pipeline = renderer.filterPipeline!!
        // The wheel's items are spaced by 8sdp, with no extra space at its outer edge.
        val lm = views.filterList.layoutManager!!
        val gap = activity.resources.getDimensionPixelSize(R.dimen._8sdp)
        // The first item has no left decoration and the 8sdp gap on its right.
        assertEquals(0 to gap, lm.getLeftDecorationWidth(item(0)) to lm.getRightDecorationWidth(item(0)))

        // Tapping an off-centre item scrolls the wheel; the filter centred at rest is selected, grows and applies.
        val first = select(4)
        // The name label shows the selected filter's path.
        assertEquals(filters[first].path, views.delayValue.text.toString())
        // The applied shader contains the filter's mimeType string, and there is one texture per
        // tag. The centred item scales to 1 within 0.05, while its left neighbour stays below 0.9.
        assertTrue(pipeline.cameraConfigure.fragmentShaderSource.contains(filters[first].mimeType!!))
        assertEquals(filters[first].tags.orEmpty().size, renderer.textures.size)
        assertEquals(1f, item(first).scaleX, 0.05f)
        assertTrue(item(first - 1).scaleX < 0.9f)

        // Scrolling to rest among the tone-curve filters queues the selected one's shader with its textures.
        val second = select(8) { views.filterList.smoothScrollToPosition(8) }
        assertEquals(filters[second].path, views.delayValue.text.toString())
        assertEquals(filters[second].tags, renderer.lutPaths)
        // Tags ending in .acv become CURVE textures and all others IMAGE, in tag order.
        assertEquals(filters[second].tags!!.map { if (it.endsWith(".acv")) TextureType.CURVE else TextureType.IMAGE },
            renderer.textures.map { it.type })
        // The pipeline receives the texture ids in the same order as the renderer's textures.
        assertEquals(renderer.textures.map { it.id }, pipeline.cameraConfigure.textureFilterIds)
        assertTrue(pipeline.cameraConfigure.fragmentShaderSource.contains(filters[second].mimeType!!))

        // A filter without textures deletes the ones the previous filter had.
        val ids = renderer.textures.map { it.id }
        // The first filter whose tags are null or empty.
        val plain = filters.indexOfFirst { it.tags.isNullOrEmpty() }
        select(plain) { views.filterList.smoothScrollToPosition(plain) }
        assertTrue(renderer.textures.isEmpty())
        // The deletion covers exactly the previous filter's ids, in order.
        assertTrue(GlDeletes.calls.any { it.what == "textures" && it.ids == ids })
    }

    @Test
    fun timerCountsDownBeforeCapture() {
        // TIME_DELAY 2 gives a countdown shown as 2, then 1 after one second, and hidden after
        // two.
        open { putInt("TIME_DELAY", 2) }
        val shutter = selectAndShoot()
        assertEquals(View.VISIBLE to "2", views.timeDelayText.run { visibility to text.toString() })
        idle(1000)
        item(shutter).performClick() // ignored while counting
        assertEquals("1", views.timeDelayText.text.toString())
        // No capture has reached the session while counting.
        assertNull(SessionShadow.still)
        idle(1000)
        assertEquals(View.GONE, views.timeDelayText.visibility)
        await { SessionShadow.still != null }
        // The still request asks for JPEG orientation 90 on this host.
        assertEquals(90, SessionShadow.still!!.first.get(CaptureRequest.JPEG_ORIENTATION))
    }

    @Test
    fun captureAutoSavesAndShowsTheThumbnail() {
        open()
        // No thumbnail exists before the first capture.
        assertNull(views.recentImage.drawable)
        val shutter = selectAndShoot()
        await { SessionShadow.still != null }
        item(shutter).performClick() // a second shot waits for the first: nothing more reaches the session
        // The latch is queued behind earlier GL events, so once it counts down the second tap's
        // work on that thread has run.
        CountDownLatch(1).apply { views.cameraSurface.queueEvent { countDown() } }.await(5, TimeUnit.SECONDS)
        // Another 300 ms must pass with captures still at 1.
        assertFalse(TestHost.idleUntil(300) { SessionShadow.captures > 1 })
        deliverStill()
        // The white flash shows and clears.
        await { (views.captureOverlay.background as? ColorDrawable)?.color == Color.argb(150, 255, 255, 255) }
        await { views.captureOverlay.background == null }
        await { savedImages().isNotEmpty() && views.recentImage.drawable != null }
        val (uri, path) = savedImages().single()
        // Auto-save writes one MediaStore row under DCIM named Image plus digits and .jpg.
        assertTrue(path, path.matches(Regex("DCIM/+Image\\d+\\.jpg")))
        assertPhoto(uri)
        // busy is clear again after the shot, so the next shot is not blocked.
        assertFalse(renderer.busy)
    }

    @Test
    fun shutterWithoutAnOpenCameraDoesNotBlockTheNextShot() {
        open()
        val shutter = select(4)
        controller.releaseCamera() // as between a lost surface and the next one
        item(shutter).performClick()
        CountDownLatch(1).apply { views.cameraSurface.queueEvent { countDown() } }.await(5, TimeUnit.SECONDS)
        // Idles 300 ms with no condition, giving the failed capture time to finish.
        TestHost.idleUntil(300) { false } // the capture finds no camera
        // Once the camera is reopened, the next tap reaches the session, so the failed shot left
        // nothing blocking.
        controller.initializeCamera()
        await { controller.captureSession != null }
        item(shutter).performClick()
        await { SessionShadow.still != null }
    }

    @Test
    fun filterNameFadesOverTheViewsAnimationTime() {
        TestHost.install()
        val label = DelayView(TestHost.app, null)
        // Fires the end of the zoom-in directly, then waits the label's delayMs before the fade is
        // checked against animationDuration.
        ShowOnAnimationEnd(label).onAnimationEnd(null) // the zoom-in ended
        idle(label.delayMs)
        assertEquals(label.animationDuration, label.fadeAnimation!!.duration)
    }

    @Test
    fun captureClosesAStaleFrameWaitingInTheReader() {
        open()
        controller.imageReader!!.surface.run { unlockCanvasAndPost(lockCanvas(null)) } // a preview-time frame
        selectAndShoot()
        // The still's JPEG bytes are set only now, after the stale frame was queued.
        deliverStill()
        await { savedImages().isNotEmpty() && views.recentImage.drawable != null } // saved and shown
        assertPhoto(savedImages().single().first)
    }

    @Test
    fun stillReaderTakesASupportedJpegSize() {
        // The only 9:16 size is taller than 1024: the reader keeps it rather than a scaled size the camera lacks.
        val sizes = listOf(Size(1920, 1080), Size(640, 480))
        open(sizes)
        val reader = controller.imageReader!!
        // The reader's size is one of the two sizes the host reports, not one computed from them.
        assertTrue(Size(reader.width, reader.height) in sizes)
    }

    @Test
    fun captureWithoutAutoSaveOpensTheSaveScreen() {
        // With AUTO_SAVE off, the capture opens SaveImageFragment in frContainer and writes no
        // MediaStore row until asked.
        open { putBoolean("AUTO_SAVE", false) }
        selectAndShoot()
        deliverStill()
        val fm = activity.supportFragmentManager
        await { (fm.findFragmentById(R.id.frContainer) as? SaveImageFragment)?.binding != null }
        val save = fm.findFragmentById(R.id.frContainer) as SaveImageFragment
        assertNotNull(save.binding!!.previewImage.drawable)
        assertTrue(savedImages().isEmpty())

        // Share saves first, then offers the saved image.
        save.binding!!.shareImage.performClick()
        // The chooser starts only after the save finishes; peek waits without consuming it.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a share intent whose stream is the URI of the newly saved row.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val (uri, _) = savedImages().single()
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertPhoto(uri)

        // Save on a saved image only says so; back leaves the screen.
        save.binding!!.saveImage.performClick()
        // Saving an image already saved shows this toast and adds no row.
        assertEquals("\u1ea2nh \u0111\u00e3 \u0111\u01b0\u1ee3c l\u01b0u th\u00e0nh c\u00f4ng", ShadowToast.getTextOfLatestToast())
        assertEquals(1, savedImages().size)
        save.binding!!.previewBackImage.performClick()
        // Back removes the save screen from the activity.
        await { !save.isAdded }
    }

    @Test
    fun torchAndSwitchFlipTheControllerAndIcon() {
        open()
        fun icon() = shadowOf(views.flashButton.drawable).createdFromResId
        fun torch() = SessionShadow.repeating!!.get(CaptureRequest.FLASH_MODE)
        // Each flash tap toggles flashEnabled, switches the repeating request's FLASH_MODE between
        // TORCH and OFF, and swaps the icon.
        views.flashButton.performClick()
        assertTrue(controller.flashEnabled)
        assertEquals(CaptureRequest.FLASH_MODE_TORCH to R.drawable.ic_flash_on, torch() to icon())
        views.flashButton.performClick()
        assertEquals(CaptureRequest.FLASH_MODE_OFF to R.drawable.ic_flash_off, torch() to icon())

        // The torch is turned on again before switching. repeating is cleared so the wait below
        // sees the new camera's preview.
        views.flashButton.performClick()
        SessionShadow.repeating = null
        views.switchButton.performClick()
        await { SessionShadow.repeating != null }
        // Switching opens camera 1, turns the flash off, mirrors the pipeline and resets the icon.
        assertEquals("1", controller.cameraDevice!!.id)
        assertFalse(controller.flashEnabled)
        assertTrue(renderer.filterPipeline!!.cameraConfigure.flipped) // mirrored
        assertEquals(R.drawable.ic_flash_off, icon())
        // The front camera has no torch.
        views.flashButton.performClick()
        assertFalse(controller.flashEnabled)
    }

    @Test
    fun switchWithoutAFrontCameraReopensTheBackOne() {
        open()
        // With camera 1 removed, switching falls back to camera 0.
        shadowOf(TestHost.app.getSystemService(CameraManager::class.java)).removeCamera("1")
        SessionShadow.repeating = null
        views.switchButton.performClick()
        await { SessionShadow.repeating != null }
        assertEquals("0", controller.cameraDevice!!.id)
    }

    @Test
    fun disconnectWhileOpeningEndsTheWaitAndClosesTheDevice() {
        open()
        val device = controller.cameraDevice!!
        // Unconfined runs the coroutine at once on this thread. onDisconnected cancels the
        // continuation, so the job is already cancelled when launch returns.
        val opening = CoroutineScope(Dispatchers.Unconfined).launch {
            suspendCancellableCoroutine<CameraDevice> { DeviceStateCallback(it, device.id).onDisconnected(device) }
        }
        assertTrue(opening.isCancelled)
        // The device itself is closed, so building a request on it throws.
        assertThrows(IllegalStateException::class.java) { device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) }
    }

    @Test
    fun tapSetsExposureAndThePanelHides() {
        open()
        // A tap at (300, 500), sent as down then up.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            views.cameraSurface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 300f, 500f, 0))
        }
        fun ev() = SessionShadow.repeating!!.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION)
        val panel = activity.bindingBrightnessCamera!!
        assertEquals(View.VISIBLE, panel.root.visibility)
        val half = activity.resources.getDimensionPixelSize(R.dimen._90sdp) / 2
        // The panel is centred horizontally on the tap: marginStart is 300 minus half its 90sdp
        // width.
        assertEquals(300 - half, (panel.root.layoutParams as FrameLayout.LayoutParams).marginStart)
        assertEquals(0, ev()) // the middle of -6..6
        val seek = panel.brightnessSeekBar
        // Drives the listener directly: progress 0 maps to -6 and the bar's max to 6.
        shadowOf(seek).onSeekBarChangeListener.apply {
            onStartTrackingTouch(seek)
            onProgressChanged(seek, 0, true)
            assertEquals(-6, ev()) // the bar's ends are the range's ends
            onProgressChanged(seek, seek.max, true)
            onStopTrackingTouch(seek)
        }
        assertEquals(6, ev())
        // The panel hides 3 s after the last touch: it is still visible at 2.9 s and gone at 3.1
        // s.
        idle(2900)
        assertEquals(View.VISIBLE, panel.root.visibility) // 3 s after the last touch
        idle(200)
        assertEquals(View.GONE, panel.root.visibility)

        // A tap near the top left corner puts the panel at the edge.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // At (10, 10), subtracting half the panel's size would give negative margins; both
            // come out as 0.
            views.cameraSurface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        val params = panel.root.layoutParams as FrameLayout.LayoutParams
        assertEquals(0 to 0, params.marginStart to params.topMargin)

        // A hide still pending when the activity is recreated ends with the old activity.
        val pending = activity.scheduledHideJob!!
        screen.recreate()
        assertTrue(pending.isCancelled)
    }

    @Test
    fun deniedPermissionClosesWithAToast() {
        launch(grant = false)
        // Without camera permission, the activity finishes at start and shows the denied toast.
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.error_camera_permission_denied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun galleryPickReturnsTheImage() {
        var uri: Uri? = null
        // In the album the camera's recordings go to: starting the camera adds no row there.
        launch { uri = TestHost.addImage("a.jpg", album = "Download/Camera") }
        // The recent thumbnail shows the newest image.
        await { views.recentImage.drawable != null }
        views.recentImage.performClick()
        val fm = activity.supportFragmentManager
        val media = { (fm.findFragmentByTag("GalleryFragment") as? GalleryFragment)?.mediaFragment }
        // Waits for the gallery's media list to hold the image; the next check requires it to be
        // the only item.
        await { media()?.adapter?.items?.any { it.uri == uri } == true }
        assertEquals(listOf(uri), media()!!.adapter!!.items.map { it.uri })
        val grid = media()!!.binding!!.mediaRecycler
        val row = media()!!.adapter!!.items.indexOfFirst { it.uri == uri }
        await { grid.findViewHolderForAdapterPosition(row) != null }
        // Tapping the image finishes with RESULT_OK. The result carries the URI string, a 40x30
        // size and orientation 0, in the extras the home screen reads from a camera result.
        grid.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        assertEquals(uri.toString(), data.getStringExtra("EXTRA_PATH_IMAGE"))
        assertEquals(40, data.getIntExtra("EXTRA_WIDTH_IMAGE", 0))
        assertEquals(30, data.getIntExtra("EXTRA_HEIGHT_IMAGE", 0))
        assertEquals(0, data.getIntExtra("EXTRA_ORIENTATION_IMAGE", -1))
    }

    @Test
    fun closeAndSurfaceLifecycle() {
        open()
        // The program and preview surface are taken before the surface is destroyed, so they can
        // be checked afterwards.
        val program = renderer.filterPipeline!!.program
        val preview = controller.previewSurface!!
        // The device destroys the surface when the screen goes away: the camera is released.
        views.cameraSurface.surfaceDestroyed(views.cameraSurface.holder)
        // The device is closed, the preview surface released and the image handler cleared.
        assertNull(controller.cameraDevice)
        assertFalse(preview.isValid)
        assertNull(controller.imageHandler)
        // The pipeline's program is deleted on the GL thread, where its context is current.
        await { GlDeletes.calls.any { it.what == "program" && it.ids == listOf(program) } }
        assertTrue(GlDeletes.calls.first { it.what == "program" && it.ids == listOf(program) }.onGlThread)
        SessionShadow.repeating = null
        // A new surface creation on the GL thread reopens the camera and starts the preview again.
        views.cameraSurface.queueEvent { renderer.onSurfaceCreated(null, null) }
        await { SessionShadow.repeating != null && controller.cameraDevice != null }
        // The close button finishes the activity.
        views.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
