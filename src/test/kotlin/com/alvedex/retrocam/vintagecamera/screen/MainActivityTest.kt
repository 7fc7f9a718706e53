/*
 * Tests the home screen, MainActivity, on Robolectric: each test installs the host, sets the
 * network state and builds the activity, then taps views and checks stored preferences, dialogs,
 * started intents and the fragment back stack. SplashRecorder replaces the ad SDK's splash call
 * with a static counter. prefs exposes the stored SharedPreferences, so tests assert on keys such
 * as ADS_INIT, RESOLUTION and INIT_CURRENT_VERSION. Permission flows are played by granting on the
 * shadow application and then calling onRequestPermissionsResult by hand. Time-driven behaviour is
 * tested by advancing the main looper's clock.
 */
package com.alvedex.retrocam.vintagecamera.screen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.repository.MainRepositoryImpl
import app.di.AppComponent
import app.editimage.EditImageFragment
import app.gallery.view.GalleryFragment
import app.host.MediaStoreProvider
import app.host.TestHost
import app.prefs.AppPreferences
import app.screen.preview.PreviewImageFragment
import app.ui.base.MessageDialog
import app.ui.base.ProgressDialog
import app.ui.dialog.RateDialog
import app.ui.dialog.SettingDialog
import app.ui.editor.panel.EditVideoFragment
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import com.startapp.sdk.ads.splash.SplashConfig
import com.startapp.sdk.adsbase.StartAppAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Registers SplashRecorder for every test in this class, so StartAppAd.showSplash runs no ad code
 * and only counts calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainActivityTest.SplashRecorder::class])
class MainActivityTest {

    /** Counts the splash ads the home screen asks the ad SDK for. */
    @Implements(StartAppAd::class)
    class SplashRecorder {
        companion object {
            /**
             * Static and never reset by the shadow itself, so counts carry across activities; the
             * splash test zeroes it before counting.
             */
            @Volatile var shown = 0
            @JvmStatic @Implementation
            fun showSplash(activity: Activity, savedInstanceState: Bundle?, config: SplashConfig) { shown++ }
        }
    }
    /**
     * A getter, so the preferences are looked up on each access rather than captured before
     * install runs.
     */
    private val prefs get() = AppPreferences.getInstance(TestHost.app).preferences

    /**
     * Host, permissions and network are set before setup drives the activity through create, start
     * and resume, so the activity already sees them while starting.
     */
    private fun launch(grant: Boolean = true, network: Boolean = true): ActivityController<MainActivity> {
        TestHost.install(grant)
        online(network)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Replaces the active network's capabilities with a fresh set and adds Wi-Fi only when on is
     * true, so offline means a network with no transport rather than no network.
     */
    private fun online(on: Boolean) {
        val cm = TestHost.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { if (on) shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /**
     * Advances the main looper's clock by the given seconds, running every task posted up to then,
     * such as the slideshow's delayed steps.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun appBuildsGraphAndActivityGetsViewModelFromIt() {
        val app = TestHost.app as ApplicationApp
        // The host's application is the app's own ApplicationApp, and its static appContext must
        // be that application's base context.
        assertSame(app.baseContext, ApplicationApp.appContext)
        val start = AppPreferences.getInstance(app)
        // A fresh install starts with ads not initialised, and its first-open time lies within the
        // last minute.
        assertFalse(start.getBoolean(AppPreferences.adsInitPair))
        assertTrue(System.currentTimeMillis() - start.getLong(AppPreferences.firstOpenPair) < 60_000)
        val graph = app.generatedComponent() as AppComponent
        val activity = launch().get()
        assertTrue(activity.viewModel.actionHandler.repo is MainRepositoryImpl)
        // The view model's repository is the same instance the component's provider hands out, so
        // it comes from the graph rather than being built by the activity.
        assertSame(graph.providePermissionRepositoryProvider.get(), activity.viewModel.actionHandler.repo)
        // initData ran GetEnableAdsUseCase through the repository and stored the flag
        assertTrue(TestHost.idleUntil { prefs.contains("ENABLE_SHOW_ADS") })
    }

    @Test
    fun carouselShowsBannersAndSubtitleFollowsScroll() {
        val activity = launch().get()
        val list = activity.binding!!.presetList
        val subtitle = activity.binding!!.subtitleText
        // The carousel holds two banners, and the first one's label is its asset path.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("banners/banner4.jpg", activity.adapter.getItem(0)!!.label)
        assertTrue(subtitle.text.startsWith("More filter"))
        // The subtitle follows the visible banner. After a smooth scroll to position 1 and two
        // idle seconds for it to settle, the subtitle shows the second banner's text.
        list.smoothScrollToPosition(1)
        idle(2)
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertTrue(subtitle.text.startsWith("Aesthetic: AESTHETIC MOODY"))
    }

    @Test
    fun slideshowAdvancesEvery10sAndStopsOnPause() {
        val controller = launch()
        val activity = controller.get()
        val lm = activity.binding!!.presetList.layoutManager as LinearLayoutManager
        // With two banners the slideshow wraps: ten seconds move currentPosition from 0 to 1, and
        // ten more bring it back to 0.
        idle(10)
        assertEquals(1, activity.currentPosition)
        idle(10)
        assertEquals(0, activity.currentPosition)
        idle(1)
        assertEquals(1, lm.findFirstVisibleItemPosition())
        // After pause no further step runs: thirty seconds leave currentPosition at 0.
        controller.pause()
        idle(30)
        assertEquals(0, activity.currentPosition)
        // the version marker written on pause turns the slideshow off on the next start
        assertEquals(57, prefs.getInt("INIT_CURRENT_VERSION", 0))
        // A second activity on the same host starts with isAdsInitial false, and its slideshow
        // does not advance in twenty seconds.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(next.viewModel.isAdsInitial)
        idle(20)
        assertEquals(0, next.currentPosition)
    }

    @Test
    fun adsStartOnlyWithNetworkAndVersionIsMarkedOnPause() {
        // Offline at start, so ADS_INIT stays unset.
        launch(network = false)
        assertFalse(prefs.getBoolean("ADS_INIT", false))
        online(true)
        // Once online, a new activity has set ADS_INIT by the time it is paused, and the pause
        // writes the version marker 57.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        assertTrue(prefs.getBoolean("ADS_INIT", false))
        assertEquals(57, prefs.getInt("INIT_CURRENT_VERSION", 0))
    }

    @Test
    fun splashShowsFromThreeHoursAfterTheFirstOpen() {
        TestHost.install()
        online(true)
        SplashRecorder.shown = 0
        val hour = 3_600_000L
        // shown is cumulative across rounds. Expecting 0 and then 1 means one hour after the first
        // open shows no splash, and four hours shows exactly one.
        for ((openedAgo, shown) in listOf(hour to 0, 4 * hour to 1)) {
            // Writes the marker 57 that a previous pause would leave, then backdates the
            // first-open time. commit is synchronous, so the activity built next reads both
            // values.
            prefs.edit().putInt("INIT_CURRENT_VERSION", 57).putLong("FIRST_TIME_OPEN_APP", System.currentTimeMillis() - openedAgo).commit()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            assertEquals(shown, SplashRecorder.shown)
        }
    }

    @Test
    fun settingsShowSavedValuesAndPersistEachTap() {
        val activity = launch().get()
        activity.binding!!.settingIcon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SettingDialog
        assertTrue(dialog.isShowing)
        val resolution = dialog.findViewById<TextView>(R.id.tvSettingDlgValueResolution)
        val delay = dialog.findViewById<TextView>(R.id.tvSettingDlgValueDelay)
        // Fresh settings show resolution MEDIUM and delay OFF.
        assertEquals("MEDIUM", resolution.text)
        assertEquals("OFF", delay.text)
        // Each tap advances the resolution and saves it at once: 480 first, then 1080, which is
        // shown as HIGH.
        resolution.performClick()
        assertEquals(480, prefs.getInt("RESOLUTION", 0))
        resolution.performClick()
        assertEquals(1080, prefs.getInt("RESOLUTION", 0))
        assertEquals("HIGH", resolution.text)
        // From OFF, the delay cycles to 5 and then to 3, which is shown as 3s.
        delay.performClick()
        assertEquals(5, prefs.getInt("TIME_DELAY", 0))
        delay.performClick()
        assertEquals(3, prefs.getInt("TIME_DELAY", 0))
        assertEquals("3s", delay.text)
        val autoSave = dialog.findViewById<ImageView>(R.id.swSettingDlgAutoSave)
        // Auto-save starts on. The switch is checked through the resource its drawable was created
        // from, because a drawable carries no on or off state of its own.
        assertEquals(R.drawable.ic_ic_on, shadowOf(autoSave.drawable).createdFromResId)
        autoSave.performClick()
        assertFalse(prefs.getBoolean("AUTO_SAVE", true))
        assertEquals(R.drawable.ic_ic_off, shadowOf(autoSave.drawable).createdFromResId)
        dialog.findViewById<ImageView>(R.id.swSettingTimeStamp).performClick()
        assertFalse(prefs.getBoolean("TIMESTAMP", true))
        // The settings icon toggles the dialog, so a second tap dismisses it.
        activity.binding!!.settingIcon.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rateOpensStoreOrWebAndNotNowFinishes() {
        val activity = launch().get()
        val market = Uri.parse("market://details?id=${activity.packageName}")
        val web = Uri.parse("http://play.google.com/store/apps/details?id=${activity.packageName}")
        activity.binding!!.rateIcon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        // Rate now closes the dialog and first starts a view intent on the market URI.
        dialog.findViewById<TextView>(R.id.tv_rate).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(market, shadowOf(activity).nextStartedActivity.data)
        // no store app: the web page instead
        shadowOf(TestHost.app).checkActivities(true)
        shadowOf(TestHost.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        activity.binding!!.rateIcon.performClick()
        dialog.findViewById<TextView>(R.id.tv_rate).performClick()
        assertEquals(web, shadowOf(activity).nextStartedActivity.data)
        activity.binding!!.rateIcon.performClick()
        // Not now finishes the home screen.
        dialog.findViewById<TextView>(R.id.tv_not_now).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraButtonAsksPermissionsThenOpensCamera() {
        val activity = launch(grant = false).get()
        // Without grants, the camera icon requests permissions under code 1001, CAMERA among them,
        // and starts only the system request, which has no component.
        activity.binding!!.cameraIcon.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1001, request.requestCode)
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
        assertNull(shadowOf(activity).nextStartedActivityForResult.intent.component) // the permission dialog, no camera
        shadowOf(TestHost.app).grantPermissions(*request.requestedPermissions)
        // Replays the callback with an all-zero array, which is PERMISSION_GRANTED for every
        // requested permission; only then is CameraActivity started for a result.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, started.component!!.className)

        // the camera's result opens the photo editor on the back stack
        val shot = TestHost.addImage("shot.jpg").toString()
        // The camera result carries the image path, width 640, height 480 and orientation 90. The
        // activity passes all four unchanged into EditImageFragment's arguments and pushes it as
        // one back-stack entry.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent()
            .putExtra("EXTRA_PATH_IMAGE", shot).putExtra("EXTRA_WIDTH_IMAGE", 640)
            .putExtra("EXTRA_HEIGHT_IMAGE", 480).putExtra("EXTRA_ORIENTATION_IMAGE", 90))
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.frMainContainer) as EditImageFragment
        val args = editor.requireArguments()
        assertEquals(shot, args.getString("EXTRA_PATH_IMAGE"))
        assertEquals(listOf(640, 480, 90), listOf("EXTRA_WIDTH_IMAGE", "EXTRA_HEIGHT_IMAGE", "EXTRA_ORIENTATION_IMAGE").map { args.getInt(it) })
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aDeniedPermissionIsNotAskedForAgain() {
        val activity = launch(grant = false).get()
        activity.binding!!.cameraIcon.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The camera is granted, storage is denied for good: the system answers at once, so asking again would loop.
        shadowOf(TestHost.app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, request.requestedPermissions.map {
            if (it == Manifest.permission.CAMERA) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray())
        // The same request object is still the last one, so no second permission request was made,
        // and no camera activity was started either.
        assertSame(request, shadowOf(activity).lastRequestedPermission)
        assertNull(shadowOf(activity).nextStartedActivityForResult?.intent?.component)
    }

    @Test
    fun dialogsWithoutAStyleShowTheirMessage() {
        val activity = launch().get()
        val screen = PreviewImageFragment() // a screen that styles no dialog
        activity.addFragmentToContainer(R.id.frMainContainer, screen, "preview", null, true)
        shadowOf(Looper.getMainLooper()).idle()
        // showMessageDialog from a fragment that styles no dialog still shows a MessageDialog
        // whose content is the message.
        screen.showMessageDialog("Saved")
        val message = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("Saved", message.findViewById<TextView>(R.id.tvMessageDlgContent).text.toString())
        // A progress dialog with a default config must still show.
        val progress = ProgressDialog(activity).apply { config = ProgressDialog.ProgressDialogConfig() } // no background given
        progress.show()
        assertTrue(progress.isShowing)
    }

    @Test
    fun screenRecreatedFromSavedStateAnswersTaps() {
        val controller = launch()
        controller.get().addFragmentToContainer(R.id.frMainContainer, PreviewImageFragment(), "preview", null, true)
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys the activity and builds a new one from saved state, and the fragment
        // manager restores the preview fragment into it.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // controller.get() now returns the recreated activity, so the fragment manager is the new
        // one.
        val fm = controller.get().supportFragmentManager
        val back = (fm.findFragmentById(R.id.frMainContainer) as PreviewImageFragment).requireView().findViewById<View>(R.id.ivPreviewImagePreviewBack)
        // The restored fragment's back button still works and removes the fragment from the
        // container.
        back.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentById(R.id.frMainContainer))
    }

    @Test
    fun galleryButtonAsksPermissionThenOpensSheetAndPickedVideoOpensVideoEditor() {
        val activity = launch(grant = false).get()
        // An 8-byte video with 3000 as its duration, which the gallery cell shows as 00:03.
        val video = MediaStoreProvider.addVideo(TestHost.app, "DCIM/Camera", "v.mp4", ByteArray(8), 3000)
        activity.binding!!.galleryText.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The gallery asks under code 1000, with READ_EXTERNAL_STORAGE among the permissions.
        assertEquals(1000, request.requestCode)
        assertTrue(Manifest.permission.READ_EXTERNAL_STORAGE in request.requestedPermissions)
        shadowOf(TestHost.app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        // After the grant, the gallery sheet opens under the tag GalleryFragment with KEY_STATE
        // STATE_IMAGE.
        val sheet = activity.supportFragmentManager.findFragmentByTag("GalleryFragment") as GalleryFragment
        assertEquals("STATE_IMAGE", sheet.requireArguments().getString("KEY_STATE"))
        // Waits for the first cell to be bound, because the media list fills after the sheet
        // appears.
        assertTrue(TestHost.idleUntil { sheet.mediaFragment?.binding?.mediaRecycler?.findViewHolderForAdapterPosition(0) != null })
        val cell = sheet.mediaFragment!!.binding!!.mediaRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("00:03", cell.findViewById<TextView>(R.id.tvGalleryItmDuration).text)
        // Picking the video opens EditVideoFragment with the video's URI string as its argument,
        // pushed as one back-stack entry.
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.frMainContainer) as EditVideoFragment
        assertEquals(video.toString(), editor.requireArguments().getString("EXTRA_URI_VIDEO"))
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun backToRootBroadcastClearsBackStack() {
        val controller = launch()
        val activity = controller.get()
        // Two plain fragments added with back stack give two entries.
        activity.addFragmentToContainer(R.id.frMainContainer, Fragment(), "a", null, true)
        activity.addFragmentToContainer(R.id.frMainContainer, Fragment(), "b", null, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
        // While stopped (its state saved) the screen does not listen; it does again once restarted.
        controller.pause().saveInstanceState(Bundle()).stop()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("BACK_TO_ROOT"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
        // After restart and resume, the same broadcast pops every entry and leaves the container
        // empty.
        controller.restart().resume()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("BACK_TO_ROOT"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.frMainContainer))
    }
}
