/*
 * Runs the camera screen. initViews reads the saved capture settings into cameraState, attaches
 * listener objects to the buttons, the camera surface and the filter list, and starts two
 * coroutines in the view model's scope: one loads the filters and one loads the recent-image
 * thumbnail. The surface's callbacks resize captureOverlay to the sizes it reports, and when a
 * capture starts they tint the overlay and run a delay job. A local "BACK_TO_ROOT" broadcast
 * clears the back stack while the activity exists. The surface is resumed only after a permission
 * check.
 */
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.widgets.CenterZoomLayoutManager
import com.bumptech.glide.Glide
import app.camera.filter.BaseCameraActivity
import app.camera.filter.CameraCenterRunnable
import app.camera.filter.CaptureBitmapHandler
import app.camera.filter.CaptureDelayJob
import app.camera.filter.CloseClickListener
import app.camera.filter.FilterAdapter
import app.camera.filter.FilterLoader
import app.camera.filter.FilterScrollListener
import app.camera.filter.FilterSelectHandler
import app.camera.filter.FlashButtonListener
import app.camera.filter.CameraSwitchListener
import app.camera.filter.BrightnessPanelUpdate
import app.camera.filter.NoOpIntConsumer
import app.camera.filter.PermissionClickListener
import app.camera.filter.RecentImageLoadJob
import app.prefs.AppPreferences
import app.databinding.ActivityCameraBinding
import app.databinding.AbstractCameraBrightnessBinding
import app.model.editor.ExportOptions
import app.ui.widget.PaddingItemDecoration
import app.base.setVisible
import app.camera.gl.ResultDispatchTask
import e.util.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraActivity : BaseCameraActivity<ActivityCameraBinding, CameraVM>() {

    companion object {
        private const val defaultIndex = 0

        @JvmStatic
        fun queueResultCallback(activity: CameraActivity) {
            activity.binding?.cameraSurface?.apply {
                val onResult = CaptureBitmapHandler(activity)
                queueEvent(ResultDispatchTask(this, onResult))
            }
        }
    }

    override fun getContainerId(): Int = R.id.frContainer

    override fun getLayoutId(): Int = R.layout.activity_camera

    override val viewModel: CameraVM by viewModels()
    /**
     * Stays null until initViews fills it from AppPreferences, so readers fall back to false when
     * it is null.
     */
    var cameraState: ExportOptions? = null

    val filterAdapter: FilterAdapter by lazy {
        FilterAdapter()
    }

    /**
     * Holds the pending capture-delay job so that a new capture can cancel it first.
     */
    private var captureDelayJob: Job? = null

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

        binding?.switchButton?.setOnClickListener(CameraSwitchListener(this))

        binding?.flashButton?.setOnClickListener(FlashButtonListener(this))

        binding?.recentImage?.setOnClickListener(PermissionClickListener(this))

        binding?.cameraSurface?.onFocusCamera = BrightnessPanelUpdate(this)

        filterAdapter.items = viewModel.filters

        // Centring starts at defaultIndex, which is the first filter.
        binding?.filterList?.layoutManager =
            CenterZoomLayoutManager(this, defaultIndex, NoOpIntConsumer)

        binding?.filterList?.addOnScrollListener(FilterScrollListener(this))

        binding?.filterList?.addItemDecoration(
            PaddingItemDecoration(resources.getDimensionPixelSize(R.dimen._8sdp), 0, 1)
        )

        binding?.filterList?.adapter = filterAdapter

        filterAdapter.itemClickListener = FilterSelectHandler(this)

        // This coroutine lives in viewModelScope, so it ends only when the view model is cleared.
        // The callback reads binding again each time it runs.
        viewModel.viewModelScope.launch {
            FilterLoader({
                filterAdapter.notifyDataSetChanged()
                // Posted so centring runs after the list has been laid out with its items.
                binding?.filterList?.post(CameraCenterRunnable(this@CameraActivity))
            }, viewModel).load()
        }

        viewModel.viewModelScope.launch {
            // Each uri it reports is loaded as a bitmap into recentImage, if that view exists.
            RecentImageLoadJob(viewModel) { uri ->
                binding?.recentImage?.let {
                    Glide.with(this@CameraActivity)
                        .asBitmap()
                        .load(uri)
                        .into(it)
                }
            }.execute()
        }
        binding?.cameraSurface?.apply {
            // The overlay flag and the renderer flag come from the same value, so the preview and
            // the rendered output agree.
            showWatermark = cameraState?.addTimestamp ?: false
            renderer.watermarkEnabled = cameraState?.addTimestamp ?: false
        }
        // The overlay's size follows the width and height the surface reports, so the overlay
        // covers the same area as the preview.
        binding?.cameraSurface?.onChangeRatio = { w, h ->
            val layoutParams = binding?.captureOverlay?.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.apply {
                width = w
                height = h
            }
            binding?.captureOverlay?.layoutParams = layoutParams
        }
        // Cancelling the previous job first means repeated captures restart the delay instead of
        // running two at once. The tint is white at alpha 150 of 255.
        binding?.cameraSurface?.onStartCapture = {
            captureDelayJob?.cancel()
            binding?.captureOverlay?.background =
                ColorDrawable(Color.argb(150, 255, 255, 255))
            // The activity's own scope, so a pending delay ends with the activity and its views.
            captureDelayJob = lifecycleScope.launch {
                with(CaptureDelayJob(this@CameraActivity)) { execute() }
            }
        }
    }
    var countdownJob: Job? = null
    var scheduledHideJob: Job? = null

    /**
     * Each call restarts the timer, so the panel hides 3000 ms after the last call. For example,
     * calls at 0 ms and 2000 ms hide it at 5000 ms.
     */
    fun scheduleHideFocusView() {
        scheduledHideJob?.cancel()
        scheduledHideJob = lifecycleScope.launch {
            delay(3000)
            bindingBrightnessCamera?.root?.setVisible(false)
        }
    }

    /**
     * If this is null when the timer fires, nothing is hidden.
     */
    var bindingBrightnessCamera: AbstractCameraBrightnessBinding? = null

    private val backToRootReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the "BACK_TO_ROOT" action clears the back stack; any other action, or a null
            // intent, is ignored.
            when (intent?.action) {
                "BACK_TO_ROOT" -> {
                    clearBackStack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This registration is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).apply {
            val intentFilter = IntentFilter("BACK_TO_ROOT")
            registerReceiver(backToRootReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        // The receiver is removed before super.onDestroy, so a broadcast cannot reach it after
        // destruction.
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
        // From Android Q onward, WRITE_EXTERNAL_STORAGE is not checked.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsAndroidQ
        } else permissionsLegacy
        // A non-zero sum means at least one permission is not granted
        val total = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A granted permission counts 0 and a denied one counts -1. For example, if CAMERA is
            // denied and storage is granted, the sum is -1, so the activity shows a toast and
            // finishes. On API 22 and below, total is fixed at 0 and the surface always resumes.
            permissions.sumBy { ContextCompat.checkSelfPermission(this, it) }
        } else 0
        if (total == 0) {
            binding?.cameraSurface?.onResume()
        } else {
            showToast(getString(R.string.error_camera_permission_denied))
            finish()
        }

    }

    /**
     * These are checked on versions before Q.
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
