package com.alvedex.retrocam.vintagecamera.screen.camera

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.widgets.CenterZoomFilterRecyclerView
import com.alvedex.retrocam.vintagecamera.util.showToast
import com.bumptech.glide.Glide
import app.camera.filter.BaseCameraActivity
import app.camera.filter.CameraCenterRunnable
import app.camera.filter.CaptureBitmapHandler
import app.camera.filter.CaptureDelayJob
import app.camera.filter.CloseClickListener
import app.core.main.common.screen.camera.FilterAdapter
import app.camera.filter.FilterLoader
import app.camera.filter.FilterScrollListener
import app.camera.filter.FilterSelectHandler
import app.camera.filter.FlashButtonListener
import app.camera.filter.FlashToggleListener
import app.camera.filter.BrightnessPanelUpdate
import app.camera.filter.NoOpIntConsumer
import app.camera.filter.PermissionClickListener
import app.camera.filter.RecentImageLoadJob
import app.prefs.AppPreferences
import app.databinding.ActivityCameraBinding
import app.databinding.AbstractCameraBrightnessBinding
import app.model.editor.ExportOptions
import app.ui.widget.PaddingItemDecoration
import app.core.main.common.util.setVisible
import app.camera.gl.ResultDispatchTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraActivity : BaseCameraActivity<ActivityCameraBinding>() {

    companion object {
        private const val defaultIndex = 0

        @JvmStatic
        fun queueResultCallback(activity: CameraActivity) {
            activity.binding?.cameraSurface?.apply {
                val onResult = CaptureBitmapHandler(activity)
                // The task is queued on the surface's GL thread, so the result is dispatched there
                // and not on the UI thread.
                queueEvent(ResultDispatchTask(this, onResult))
            }
        }
    }

    override val unsetValue: Int
        get() = R.id.frContainer

    override val layoutId: Int
        get() = R.layout.activity_camera

    private val cameraVM by viewModels<CameraVM>()
    private var cameraState: ExportOptions? = null

    val filterAdapter: FilterAdapter by lazy {
        FilterAdapter()
    }

    private var focusHideJob: Job? = null

    override fun initViews() {
        with(AppPreferences(this)) {
            cameraState = ExportOptions(
                getBoolean(AppPreferences.timestampPair),
                getInt(AppPreferences.timeDelayPair),
                getInt(AppPreferences.resolutionPair),
                getBoolean(AppPreferences.autoSavePair)
            )
        }

        binding?.closeButton?.setOnClickListener(CloseClickListener(this))

        binding?.switchButton?.setOnClickListener(FlashToggleListener(this))

        binding?.flashButton?.setOnClickListener(FlashButtonListener(this))

        binding?.recentImage?.setOnClickListener(PermissionClickListener(this))

        binding?.cameraSurface?.setOnFocusCamera(BrightnessPanelUpdate(this))

        filterAdapter.items = cameraVM.filters

        binding?.filterList?.layoutManager =
            CenterZoomFilterRecyclerView(this, defaultIndex, NoOpIntConsumer)

        binding?.filterList?.addOnScrollListener(FilterScrollListener(this))

        binding?.filterList?.addItemDecoration(
            PaddingItemDecoration(resources.getDimensionPixelSize(R.dimen._8sdp), 0, 1)
        )

        binding?.filterList?.adapter = filterAdapter

        // Posted so centring runs after the list has been laid out with its adapter.
        binding?.filterList?.post(CameraCenterRunnable(this))

        filterAdapter.itemClickListener = FilterSelectHandler(this)

        // Launched in the view model scope, so the load is not restarted when the activity is
        // recreated.
        cameraVM.viewModelScope.launch {
            FilterLoader({ filterAdapter.notifyDataSetChanged() }, cameraVM)
        }

        cameraVM.viewModelScope.launch {
            RecentImageLoadJob(cameraVM) { uri ->
                binding?.recentImage?.let {
                    Glide.with(this@CameraActivity)
                        .asBitmap()
                        .load(uri)
                        .into(it)
                }
            }
        }
        binding?.cameraSurface?.apply {
            // The view and its renderer each keep their own flag, so both must be set.
            showWatermark = cameraState?.addTimestamp ?: false
            renderer.showWatermark = cameraState?.addTimestamp ?: false
        }
        binding?.cameraSurface?.setOnChangeRatio { w, h ->
            val layoutParams = binding?.captureOverlay?.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.apply {
                width = w
                height = h
            }
            // Assigning the params back is what requests a new layout; changing width and height
            // alone does not.
            binding?.captureOverlay?.layoutParams = layoutParams
        }
        binding?.cameraSurface?.setOnStartCapture {
            // Cancels the previous delay job first, so a quick second capture cannot have an older
            // job clear the overlay early.
            focusHideJob?.cancel()
            binding?.captureOverlay?.background =
                ColorDrawable(Color.argb(150, 255, 255, 255))
            focusHideJob = cameraVM.viewModelScope.launch {
                CaptureDelayJob(this@CameraActivity)
            }
        }
    }
    private var secondFocusJob: Job? = null
    private var scheduledHideJob: Job? = null

    fun scheduleHideFocusView() {
        // Each call restarts the timer, so the panel hides three seconds after the last call, not
        // the first.
        scheduledHideJob?.cancel()
        scheduledHideJob = cameraVM.viewModelScope.launch {
            delay(3000)
            hideBinding?.root?.setVisible(false)
        }
    }

    private var hideBinding: AbstractCameraBrightnessBinding? = null

    private val backToRootReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "BACK_TO_ROOT" -> {
                    clearBackStack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is registered in onCreate and removed in onDestroy, so it listens for the
        // activity's whole lifetime.
        LocalBroadcastManager.getInstance(this).apply {
            val intentFilter = IntentFilter("BACK_TO_ROOT")
            registerReceiver(backToRootReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(backToRootReceiver)
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.cameraSurface?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Android Q and later only need camera and read access, so the write permission is left
        // out of the check there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsAndroidQ
        } else permissionsLegacy
        // A non-zero sum means at least one permission is not granted
        val total = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // checkSelfPermission returns 0 for granted and -1 for denied, so any missing
            // permission makes the sum negative rather than zero.
            permissions.sumBy { ContextCompat.checkSelfPermission(this, it) }
        } else 0
        if (total == 0) {
            binding?.cameraSurface?.onResume()
        } else {
            showToast(this, getString(R.string.error_camera_permission_denied))
            finish()
        }

    }

    /**
     * These arrays are read in onResume, after construction, so declaring them below the method is
     * fine.
     */
    private val permissionsLegacy = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val permissionsAndroidQ = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

}
