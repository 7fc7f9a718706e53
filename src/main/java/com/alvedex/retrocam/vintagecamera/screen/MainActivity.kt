/*
 * Home screen that shows a horizontal, snapping carousel of two banners and wires the camera,
 * gallery, settings and rate buttons to listener classes. Camera and gallery open only once their
 * runtime permissions are held; otherwise permissions are requested, and
 * onRequestPermissionsResult reruns the same method after a full grant. Media picked in the
 * gallery opens an image or video editor fragment in frMainContainer, and camera results come back
 * through cameraLauncher. onCreate sets up ads and the splash before super.onCreate, and onStart
 * and onStop bracket the back-to-root receiver. onResume and onPause start and cancel the
 * slideshow job, and onPause also stores 57 under INIT_CURRENT_VERSION.
 */
package com.alvedex.retrocam.vintagecamera.screen

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.prefs.AppPreferences
import app.databinding.ActivityMainBinding
import app.model.editor.MediaInfo
import app.model.editor.TextItem
import app.screen.CameraClickListener
import app.screen.GalleryClickListener
import app.screen.AdsInitListener
import app.screen.RateDialogClickListener
import app.screen.ImageEditResultCallback
import app.screen.InjectableActivity
import app.screen.ItemClickHandler
import app.screen.ScrollListener
import app.screen.SettingsDialogClickListener
import app.screen.initData
import app.screen.startSlide
import app.ui.dialog.RateDialog
import app.ui.dialog.SettingDialog
import app.editimage.EditImageFragment
import app.ui.editor.panel.EditVideoFragment
import app.gallery.view.GalleryFragment
import app.cam.core.base.screen.helper.AdHelper
import app.cam.core.base.screen.helper.PermissionHelper
import app.ui.filters.click.PresetAdapter
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity
import com.google.android.gms.ads.MobileAds
import com.startapp.sdk.ads.splash.SplashConfig
import com.startapp.sdk.adsbase.StartAppAd
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : InjectableActivity<ActivityMainBinding, MainVM>() {
    var adHelper: AdHelper? = null
    override val viewModel: MainVM by viewModels()
    /**
     * Created on first use in initViews, where it receives the two banner items.
     */
    val adapter: PresetAdapter by lazy { PresetAdapter() }
    var permissionHelper: PermissionHelper? = null
    @JvmField
    var rateDialog: RateDialog? = null
    @JvmField
    var settingDialog: SettingDialog? = null
    
    override fun getContainerId(): Int {
        return R.id.frMainContainer
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    
    override fun initViews() {
        // True unless the int stored under initVersionPair is 57; a stored 57 makes it false, so
        // onResume skips the slideshow. The !! relies on ApplicationApp.attachBaseContext having
        // run, which happens before any activity is created.
        viewModel.isAdsInitial = AppPreferences.getInstance(ApplicationApp.appContext!!).getInt(AppPreferences.initVersionPair) != 57
        // initData runs in the view model's scope, so it is tied to the view model rather than to
        // this activity instance and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.initData() }
        binding?.presetList?.isNestedScrollingEnabled = true
        binding?.presetList?.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        binding?.presetList?.setAdapter(adapter)
        // Each item's label holds a path under banners/, and its description is the text shown in
        // subtitleText; the list order decides which banner comes first.
        adapter.items = listOf(
            TextItem().apply {
                label = "banners/banner4.jpg"
                description = "More filter with styles Aesthetic: Moody, Rose, Gold, Donuts, ect ..."
            },
            TextItem().apply {
                label = "banners/banner3.jpg"
                description = "Aesthetic: AESTHETIC MOODY, AESTHETIC ROSE, AESTHETIC GOLD, AESTHETIC DONUTS"
            },
        )
        // Snapping makes each swipe settle on a single banner rather than stopping between two.
        PagerSnapHelper().attachToRecyclerView(binding?.presetList)
        adapter.onPresetClick = ItemClickHandler
        binding?.presetList?.addOnScrollListener(ScrollListener(this))
        // Starts the subtitle on the first banner's description; orEmpty yields an empty text if
        // getItem returns null.
        binding?.subtitleText?.text = adapter.getItem(0)?.description.orEmpty()
        binding?.cameraIcon?.setOnClickListener(CameraClickListener(this))
        binding?.galleryText?.setOnClickListener(GalleryClickListener(this))
        binding?.settingIcon?.setOnClickListener(SettingsDialogClickListener(this))
        binding?.rateIcon?.setOnClickListener(RateDialogClickListener(this))
    }
    
    private val storagePermissions = arrayOf(
        READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE
    )
    /**
     * Used from Android 10 (Q) on, where WRITE_EXTERNAL_STORAGE is left out of the camera request.
     */
    private val cameraPermissionsQ = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val cameraStoragePermissions = arrayOf(
        Manifest.permission.CAMERA,
        READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE
    )
    
    /**
     * Request codes that onRequestPermissionsResult matches to decide which request to rerun.
     */
    private val storageRequestCode = 1000
    private val cameraRequestCode = 1001
    
    /**
     * Adds up checkSelfPermission results, where PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
     * -1, so a total of 0 means every permission is held. Example: CAMERA granted and
     * READ_EXTERNAL_STORAGE denied gives 0 + -1 = -1, so permissions are requested instead of
     * opening CameraActivity. Up to API 22 the loop is skipped and the total stays 0.
     */
    fun requestCameraPermission() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) cameraPermissionsQ else cameraStoragePermissions
        var result = 0
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (p in permissions) {
                result += ContextCompat.checkSelfPermission(this, p)
            }
        }
        if (result == 0) {
            // The camera screen's result is handled by ImageEditResultCallback through
            // cameraLauncher.
            cameraLauncher.launch(Intent(this, CameraActivity::class.java))
        } else {
            // This branch is reached only on API 23 and up, since older versions keep the total at
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) cameraPermissionsQ else cameraStoragePermissions, cameraRequestCode)
            }
        }
    }
    
    /**
     * Checks only READ_EXTERNAL_STORAGE, with the same summing rule as requestCameraPermission,
     * but when it is missing asks for both storage permissions. With the permission held, it opens
     * a GalleryFragment in image state whose selection callback routes to an editor.
     */
    fun requestStoragePermission() {
        val permissions = arrayOf(
            READ_EXTERNAL_STORAGE,
        )
        var result = 0
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (p in permissions) {
                result += ContextCompat.checkSelfPermission(this, p)
            }
        }
        if (result == 0) {
            val galleryFragment = GalleryFragment().apply {
                this.arguments = Bundle().apply {
                    putString("KEY_STATE", "STATE_IMAGE")
                }
                this.onItemSelected = {
                    if (it is MediaInfo) {
                        // Names starting with "image" go to the image editor; any other name goes
                        // to the video editor, and so does a null name, because the safe call then
                        // gives null, which is not equal to true.
                        if (it.name?.startsWith("image".plus("")) == true) {
                            openImageEditor(it)
                        } else {
                            val editorFragment = EditVideoFragment()
                            val fragmentName = EditVideoFragment::class.simpleName ?: "EditVideoFragment"
                            // The video's uri string, rotation and size reach EditVideoFragment as
                            // arguments under the EXTRA_ keys, passed along with the simple class
                            // name.
                            this@MainActivity.addFragmentToContainer(
                                R.id.frMainContainer,
                                editorFragment,
                                fragmentName,
                                Bundle().apply {
                                    putString("EXTRA_URI_VIDEO", it.uri.toString())
                                    putInt("EXTRA_ORIENTATION", it.rotation)
                                    putInt("EXTRA_HEIGHT", it.height)
                                    putInt("EXTRA_WIDTH", it.width)
                                },
                                true
                            )
                        }
                    }
                }
            }

            addFragment(galleryFragment)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(storagePermissions, storageRequestCode)
            }
        }
    }
    
    /**
     * Adds EditImageFragment to frMainContainer, passing the image's uri string, rotation, height
     * and width under the _IMAGE keys; called for gallery picks whose name starts with "image".
     */
    fun openImageEditor(media: MediaInfo) {
        val editImageInjectFragment = EditImageFragment()
        val fragmentName = EditImageFragment::class.simpleName ?: "EditImageFragment"
        addFragmentToContainer(
            R.id.frMainContainer,
            editImageInjectFragment,
            fragmentName,
            Bundle().apply {
                putString("EXTRA_PATH_IMAGE", media.uri.toString())
                putInt("EXTRA_ORIENTATION_IMAGE", media.rotation)
                putInt("EXTRA_HEIGHT_IMAGE", media.height)
                putInt("EXTRA_WIDTH_IMAGE", media.width)
            },
            true
        )
    }

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires; launch is only called later from
     * requestCameraPermission.
     */
    val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ImageEditResultCallback(this)
    )

    /**
     * Pops the whole back stack when a local "BACK_TO_ROOT" broadcast arrives while the activity
     * is between onStart and onStop.
     */
    val backToRootReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "BACK_TO_ROOT" -> {
                    clearBackStack()
                }
            }
        }
    }
    /**
     * Holds the slideshow coroutine started in onResume so that onPause can cancel it.
     */
    var job: Job? = null
    var currentPosition = 0
    /**
     * 10000 ms, that is 10 seconds.
     */
    val slideDelay = 10000L
    /**
     * Ad setup runs before super.onCreate. isNetworkAvailable is called once, and its result, kept
     * in isAdsEnabled through also, gates both the MobileAds initialization and the splash.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppPreferences.getInstance(this)
        var isAdsEnabled: Boolean
        if (isNetworkAvailable().also { isAdsEnabled = it }) {
            MobileAds.initialize(baseContext, AdsInitListener(this))
        }
        val preferences = AppPreferences.getInstance(this)
        // 10800000 ms = 3 hours since the first open
        val isShowTracking = Calendar.getInstance().timeInMillis - preferences.getLong(
            AppPreferences.firstOpenPair
        ) > 10800000L && preferences.getInt(AppPreferences.initVersionPair) == 57
        // The splash is shown only with network, from three hours after the first open and when
        // the version stored by onPause is 57; otherwise it is disabled.
        if (isAdsEnabled && isShowTracking)
            // Example: 4 hours after the first open the difference is 14,400,000 ms, above
            // 10,800,000, so with network and a stored 57 the splash shows with the
            // activity_splash layout and a short maximum ad time.
            StartAppAd.showSplash(this, savedInstanceState,
                SplashConfig().setTheme(SplashConfig.Theme.USER_DEFINED)
                    .setCustomScreen(R.layout.activity_splash)
                    .setMaxAdDisplayTime(SplashConfig.MaxAdDisplayTime.SHORT)
            )
        else StartAppAd.disableSplash()
        super.onCreate(savedInstanceState)
    }
    
    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so the receiver is active only while started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backToRootReceiver)
    }
    
    override fun onPause() {
        super.onPause()
        // Stored on every pause through a new AppPreferences object rather than getInstance; the
        // !! relies on appContext having been set when the application attached.
        AppPreferences(ApplicationApp.appContext!!).putInt(
            "INIT_CURRENT_VERSION",
            57
        )
        // Stops the slideshow while the screen is not in front; onResume starts a new one.
        job?.cancel()
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result must be a grant; then the same request runs again, which now opens the
        // gallery or camera. A denial ends it, so a permanent one is not asked for again and again.
        if (requestCode == storageRequestCode && permissions.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            requestStoragePermission()
        } else if (requestCode == cameraRequestCode && permissions.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            requestCameraPermission()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // The flag comes from initViews; each resume replaces job with a fresh slideshow
        // coroutine, the previous one having been cancelled in onPause.
        if (this.viewModel.isAdsInitial)
            job =
                viewModel.viewModelScope.launch { startSlide(this@MainActivity) }
    }
    
    override fun onStart() {
        super.onStart()
        val filterReceive = IntentFilter("BACK_TO_ROOT")
        // Registered on every start; onStop holds the matching unregister.
        LocalBroadcastManager.getInstance(this).registerReceiver(backToRootReceiver, filterReceive)
    }
}
