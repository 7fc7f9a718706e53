/*
 * Runs an image editing screen. It loads a bitmap on a worker thread, hands it to an OpenGL view,
 * and swaps between four child panels whose callbacks turn user choices into tasks queued on the
 * renderer. Tab changes flow from modeLiveData through TabObserver into switchTab. initViews and
 * onRestoreState both rebind the listeners and the GL view, so either entry point leaves the
 * screen usable. Locked filters go through either a rewarded ad loader or a StartApp ad.
 * Afterwards the filter index is appended to a preference list and a selection is dispatched to
 * the filter panel.
 */
package app.editimage

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.alvedex.retrocam.vintagecamera.R
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import app.ads.reward.RewardedAdLoader
import app.curve.BitmapLoader
import app.curve.getMaxTextureSize
import app.databinding.EditImageBaseBinding
import app.domain.usecase.UseCase
import app.editimage.adjust.AdjustFragment
import app.editimage.effect.EffectFragment
import app.editimage.filter.FilterFragment
import app.editimage.filter.SelectFilterByTypeAction
import app.editimage.overlay.OverlayFragment
import app.gl.adjust.BalanceHighlightTask
import app.gl.adjust.BalanceMidTonesTask
import app.gl.adjust.BalanceShadowTask
import app.gl.adjust.BrightnessTask
import app.gl.adjust.ClarityTask
import app.gl.adjust.ContrastTask
import app.gl.adjust.DarkTask
import app.gl.adjust.EffectShaderTask
import app.gl.adjust.ExposureTask
import app.gl.adjust.FilterApplyTask
import app.gl.adjust.HighlightsTask
import app.gl.adjust.HueTask
import app.gl.adjust.ImageGLView
import app.gl.adjust.LightTask
import app.gl.adjust.MixColorTask
import app.gl.adjust.MixListTask
import app.gl.adjust.OverlayTask
import app.gl.adjust.SaturationTask
import app.gl.adjust.ShadowTask
import app.gl.adjust.TemperatureTask
import app.gl.adjust.ValueEffectTask
import app.gl.adjust.VibranceTask
import app.gl.adjust.VignetteTask
import app.camera.mix.AdjustmentType
import app.model.editor.FilterPreset
import app.prefs.AppPreferences
import app.ui.base.BaseFragmentWithDialogs
import app.ui.base.MessageDialog
import app.ui.base.ProgressDialog
import e.util.showToast
import kotlinx.coroutines.launch

class EditImageFragment : BaseFragmentWithDialogs<EditImageBaseBinding, EditImageViewModel>() {

    // Khởi tạo ViewModel
    private val editViewModel by viewModels<EditImageViewModel>()

    /**
     * Returns the fragment-scoped ViewModel, so outside callers read and write the same image
     * path, size, mode and selected filter that this class uses.
     */
    fun getEditState(): EditImageViewModel = editViewModel

    // Lazy initialization of AppPreferences
    private val settings by lazy { AppPreferences.getInstance(requireContext()) }

    override fun getLayoutId() = R.layout.fragment_edit_image


    /**
     * Every message dialog shown by this fragment uses this styling: white text and button text,
     * with custom fonts and background drawables.
     */
    override fun getMessageDialogConfig(): MessageDialog.MessageDialogConfig {
        return MessageDialog.MessageDialogConfig().apply {
            textColor = Color.WHITE
            contentFontRes = R.font.font_regular
            backgroundRes = R.drawable.bg_dialog
            titleFontRes = R.font.din_medium
            buttonBackgroundRes = R.drawable.button_blue_selector
            buttonTextColor = Color.WHITE
        }
    }

    /**
     * Styling for the progress dialog used while the image and ads load.
     */
    override fun getProgressDialogConfig(): ProgressDialog.ProgressDialogConfig {
        return ProgressDialog.ProgressDialogConfig().apply {
            textColor = Color.WHITE
            fontRes = R.font.font_regular
            backgroundRes = R.drawable.bg_dialog
        }
    }

    // Đối tượng StartApp cho quảng cáo
    private var startAppAd: StartAppAd? = null

    // Các fragment cho từng chế độ chỉnh sửa
    private var filterFragment: FilterFragment? = null
    /**
     * Child panels start as null. The matching get*Fragment method creates each one on first use
     * and keeps it, so later tab switches reuse the same instance and its listener wiring.
     */
    private var overlayFragment: OverlayFragment? = null
    private var effectFragment: EffectFragment? = null
    private var adjustFragment: AdjustFragment? = null

    // Đối tượng renderer OpenGL
    @JvmField
    var glRenderer: ImageGLView? = null

    /**
     * saveFilterAndNotify uses with(fragment) so it can reach the private settings and
     * filterFragment members while being called from ad callbacks.
     */
    companion object {
        // Hàm lưu filter và thông báo sự kiện
        fun saveFilterAndNotify(fragment: EditImageFragment, filter: FilterPreset): Unit = with(fragment) {
            // Builds a comma-separated index list. For example, a stored "3,7" plus filter.index
            // 12 gives "3,7,12", while an empty stored value gives "12" with no leading comma. An
            // index already in the list is appended again.
            val currentAdsPairs = settings.getString(AppPreferences.filterAdsPair).orEmpty()
            val stringBuilder = StringBuilder(currentAdsPairs)
            if (currentAdsPairs.isNotEmpty()) {
                stringBuilder.append(",")
            }
            stringBuilder.append(filter.index)
            settings.putString("FILTER_ADS_ENABLE", stringBuilder.toString())
            // If the filter panel has never been created, the preference is still written but no
            // selection action is dispatched.
            filterFragment?.let {
                it.viewModel.dispatch(
                    SelectFilterByTypeAction(
                        it,
                        filter.index
                    )
                )
            }
        }
    }

    // Enum đại diện cho các tab chỉnh sửa khác nhau
    enum class EditTab {
        EFFECT, OVERLAY, FILTER, ADJUST
    }

    override fun initViews() {
        // Khởi tạo StartAppAd
        startAppAd = StartAppAd(requireActivity())

        // Khởi tạo RewardedAdLoader nếu quảng cáo được phép
        if (settings.getBoolean(AppPreferences.showAdsPair) && isNetworkAvailable()) {
            // The loader is only created when the ads preference is on and the network is up. A
            // null loader sends doFilterChanged down the loadAdThenApply path.
            editViewModel.rewardedAdLoader = RewardedAdLoader()
        }


        // Lấy đường dẫn và hướng của ảnh
        val arguments = arguments
        editViewModel.imagePath = arguments?.getString("EXTRA_PATH_IMAGE")
        // Bundle.getInt returns 0 for a missing key, so the fallbacks here and on the next lines
        // only apply when arguments itself is null.
        editViewModel.orientation = arguments?.getInt("EXTRA_ORIENTATION_IMAGE")?.toFloat() ?: 0f
        editViewModel.width = arguments?.getInt("EXTRA_WIDTH_IMAGE") ?: 1
        // These sizes are provisional. doBitmapIsResult overwrites width and height with the
        // loaded bitmap's real dimensions.
        editViewModel.height = arguments?.getInt("EXTRA_HEIGHT_IMAGE") ?: 1

        // Quan sát thay đổi chế độ chỉnh sửa
        editViewModel.modeLiveData.observe(this, TabObserver(this))

        // Liên kết các sự kiện click
        bindClickListeners()

        // Thêm view OpenGL để hiển thị ảnh
        addGLView(false)
    }

    /**
     * The tab observer switches the previous tab with isChecked = false first, so its button returns
     * to the plain icon. The current tab is then shown, so after a restore only the current tab's
     * button shows the selected icon.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Arguments are not read again here. The restored screen depends on imagePath, orientation
        // and rewardedAdLoader already being held by editViewModel.
        startAppAd = StartAppAd(requireActivity())
        editViewModel.modeLiveData.observe(this, TabObserver(this))
        bindClickListeners()
        addGLView(true)
    }


    /**
     * Shows a progress dialog and loads the bitmap through a one-off UseCase. On success it stores
     * the size and posts the GL setup. On failure it leaves the screen. Either way the dialog is
     * dismissed.
     */
    private fun addGLView(isRestore: Boolean) {
        // Hiển thị tiến trình
        showProgressDialog("Đang tải ảnh")


        // Các handler xử lí kết quả Bitmap
        fun doBitmapIsResult(bab :Bitmap?) {
            // Set kích thước hình ảnh
            editViewModel.width = bab?.width ?: 1
            // A null bitmap falls back to a size of 1x1.
            editViewModel.height = bab?.height ?: 1

            // ImageSetupRunnable is queued through the container view's post. If binding or the
            // container is null, nothing is posted, but the dialog below is still dismissed.
            binding?.glContainer?.post(ImageSetupRunnable(this, isRestore, bab))
            dismissProgressDialog()
        }

        // Các handler xử lí lỗi
        fun doBitmapIsError(throwable: Throwable) {
            dismissProgressDialog()
            // The throwable is ignored. Any load failure simply closes this fragment.
            popBackStack()
        }

        // Tải bitmap từ đường dẫn ảnh
        editViewModel.viewModelScope.launch {
            object : UseCase<Bitmap>() {
                override suspend fun execute(): Bitmap {
                    // The device's maximum texture size is passed to the loader along with the
                    // path and the orientation, truncated to an Int.
                    val maxSize = getMaxTextureSize(requireContext())

                    // imagePath is force-unwrapped here, so it must be set before addGLView runs.
                    return BitmapLoader.loadBitmapFromUri(
                        requireContext(),
                        maxSize,
                        editViewModel.imagePath!!,
                        editViewModel.orientation.toInt()
                    )
                }
            }.executeOnWorkerThread(
                ::doBitmapIsResult,::doBitmapIsError)
        }
    }


////////////////////////////////////// Fragment GLView /////////////////////////

    private fun getAdjustFragment(): AdjustFragment {
        // Built once. Each callback reads the glRenderer field at call time, so events go to
        // whichever renderer is current, and nothing is queued while it is null.
        if (adjustFragment == null) {
            val dAdjust = AdjustFragment();
            // Forwards the parallel events and values arrays unchanged as a single MixColorTask.
            dAdjust.onSelectionChanged = { events, values ->
                glRenderer?.queueEvent(MixColorTask(glRenderer, events, values))

                for (i in events.indices) {
                    val value = values[i]
                }
            };

            // Same forwarding as onSelectionChanged, but wrapped in MixListTask.
            dAdjust.onMixValuesChanged = { events, values ->
                glRenderer?.queueEvent(MixListTask(glRenderer, events, values))
                for (i in events.indices) {
                    val value = values[i]
                }
            };

            // Xử lí thanh giá trị
            dAdjust.valueChangeListener = { newItem ->
                when (newItem.effectType) {
                    // Single-value adjustments pass only overlayInfo.red as the slider value.
                    // Unlisted types fall through to the empty else branch and queue nothing.
                    AdjustmentType.BRIGHTNESS -> {
                        glRenderer?.queueEvent(
                            BrightnessTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }

                    AdjustmentType.CONTRAST -> {
                        glRenderer?.queueEvent(
                            ContrastTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }

                    AdjustmentType.SATURATION -> {
                        glRenderer?.queueEvent(
                            SaturationTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }

                    AdjustmentType.EXPOSURE -> {
                        glRenderer?.queueEvent(
                            ExposureTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    AdjustmentType.DARK -> {
                        glRenderer?.queueEvent(
                            DarkTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }

                    AdjustmentType.SHADOW -> {
                        glRenderer?.queueEvent(
                            ShadowTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    AdjustmentType.HIGHLIGHTS -> {
                        glRenderer?.queueEvent(
                            HighlightsTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    AdjustmentType.HUE -> {
                        glRenderer?.queueEvent(
                            HueTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }

                    AdjustmentType.TEMPERATURE -> {
                        glRenderer?.queueEvent(
                            TemperatureTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }

                    AdjustmentType.VIBRANCE -> {
                        glRenderer?.queueEvent(
                            VibranceTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    // The VIGNETTE slider drives VignetteTask.
                    AdjustmentType.VIGNETTE ->{
                        glRenderer?.queueEvent(
                            VignetteTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    AdjustmentType.CLARITY ->{
                        glRenderer?.queueEvent(
                            ClarityTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    AdjustmentType.LIGHTS ->{
                        glRenderer?.queueEvent(
                            LightTask(
                                glRenderer,
                                newItem.overlayInfo.red
                            )
                        )
                    }
                    // The three colour-balance types are the only ones that send red, green and
                    // blue together.
                    AdjustmentType.BALANCE_SHADOW ->{
                        glRenderer?.queueEvent(
                            BalanceShadowTask(
                                glRenderer,
                                newItem.overlayInfo.red, newItem.overlayInfo.green,newItem.overlayInfo.blue
                            )
                        )
                    }
                    AdjustmentType.BALANCE_MIDTONES ->{
                        glRenderer?.queueEvent(
                            BalanceMidTonesTask(
                                glRenderer,
                                newItem.overlayInfo.red, newItem.overlayInfo.green,newItem.overlayInfo.blue
                            )
                        )
                    }
                    AdjustmentType.BALANCE_HIGHLIGHT ->{
                        glRenderer?.queueEvent(
                            BalanceHighlightTask(
                                glRenderer,
                                newItem.overlayInfo.red, newItem.overlayInfo.green,newItem.overlayInfo.blue
                            )
                        )
                    }

                    else -> {}
                }
            }
            adjustFragment = dAdjust;
        }

        // The non-null assertion holds because the branch above assigns the field whenever it was
        // null.
        return adjustFragment!!;
    }

    // Trả về đối tượng Effect Fragment (lazy)
    private fun getEffectFragment(): EffectFragment {
        // Các handler
        fun doChooseEffectChanged(item :FilterPreset?) {
            // A null item still queues a task, with a null mimeType and a default opacity of 0.5f.
            glRenderer?.queueEvent(EffectShaderTask(glRenderer,item?.mimeType, item?.opacity ?:0.5f))
        }

        fun doValueEffectChanged(i: Float) {
            // Intensity changes are queued separately from effect selection, as a ValueEffectTask
            // carrying the raw float.
            glRenderer?.queueEvent(ValueEffectTask(glRenderer, i))
        }

        if (effectFragment == null) {
            val eF = EffectFragment()
            eF.itemSelectedListener = ::doChooseEffectChanged

            eF.intensityChangedListener = ::doValueEffectChanged

            effectFragment = eF
        }
        return effectFragment!!
    }

    // Trả về đối tượng Filter Fragment (lazy)
    private fun getFilterFragment(): FilterFragment {
        // Các handler
        fun doFilterSelected(item :FilterPreset?) {
            // Applies the chosen filter using its mimeType and tags. A null item passes nulls for
            // both.
            glRenderer?.queueEvent(
                FilterApplyTask(
                    glRenderer,
                    item?.mimeType,
                    item?.tags
                )
            )
            // The preset's path is shown as text in delayView only when it is non-null.
            item?.path?.let { binding?.delayView?.showText(it) }
        }

        // Checks run in order: a null item does nothing; no network shows an error dialog; no
        // rewarded loader falls back to loadAdThenApply; otherwise a rewarded ad is loaded. Being
        // offline therefore always wins over the ad choice.
        fun doFilterChanged(item: FilterPreset?) {
            when {
                item == null -> {}
                !isNetworkAvailable() -> showMessageDialog(getString(R.string.error_connect_internet))
                editViewModel.rewardedAdLoader == null -> loadAdThenApply(item)
                else -> {
                    showProgressDialog(getString(R.string.text_content_load_ads))

                    // Callbacks in order: dismiss the progress dialog, show a message dialog, and
                    // on reward save the filter and notify the filter panel.
                    editViewModel.rewardedAdLoader?.loadRewardedAd(
                        requireActivity(),
                        ::dismissProgressDialog,
                        ::showMessageDialog,
                        { saveFilterAndNotify(this, item) }
                    )
                }
            }
        }

        // Created once. Both listeners are bound to this fragment's local functions, so they
        // always act on the current glRenderer and binding.
        if (filterFragment == null) {
            val fFilter = FilterFragment()
            fFilter.onFilterSelected = ::doFilterSelected
            fFilter.onFilterChanged = ::doFilterChanged
            filterFragment = fFilter
        }

        return filterFragment!!
    }

    // Trả về đối tượng Overlay Fragment (lazy)
    private fun getOverlayFragment(): OverlayFragment {
        // Các handler

        fun doItemChangeListener(fl :FilterPreset?) {
            // Tags are joined with the default ", " separator, so ["a", "b"] becomes "a, b". A
            // missing preset gives null data with an opacity of 1f.
            glRenderer?.queueEvent(
                OverlayTask(
                    glRenderer, fl?.mimeType,fl?.tags?.joinToString() , fl?.opacity ?: 1f,
                )
            )
        }

        // Same lazy pattern as the other panels: the first call builds and wires the panel, and
        // later calls return the cached one.
        if (overlayFragment == null) {
            val fOver = OverlayFragment()
            fOver.itemSelectListener = ::doItemChangeListener
            overlayFragment = fOver
        }
        return overlayFragment!!
    }


    // Liên kết các sự kiện click cho các nút chức năng
    private fun bindClickListeners() {
        // Each listener is given this fragment. setOnClickListener replaces any earlier listener,
        // so calling this from both initViews and onRestoreState does not stack handlers.
        binding?.btnToggleTint?.setOnClickListener(CompareClickListener(this))
        binding?.btnBack?.setOnClickListener(ResetClickListener(this))
        binding?.btnSave?.setOnClickListener(SaveClickListener(this))
        binding?.btnFilters?.setOnClickListener(FilterTabClickListener(this))
        binding?.btnEffects?.setOnClickListener(EffectClickListener(this))
        binding?.btnOverlay?.setOnClickListener(OverlayClickListener(this))
        binding?.btnAdjust?.setOnClickListener(AdjustClickListener(this))
    }

    // Chuyển tab chỉnh sửa
    fun switchTab(mode: EditTab?, isChecked: Boolean) {
        // A checked tab is placed into flEditImageContent and gets its highlighted icon. An
        // unchecked tab goes through showAndPopBackStack with the same cached instance and gets
        // its plain icon. A null mode does nothing.
        when (mode) {
            EditTab.FILTER -> if (isChecked) {
                // All four tabs use the same "effect-fragment" tag when replaced.
                replaceFragment(
                    childFragmentManager,
                    R.id.flEditImageContent,
                    getFilterFragment(),
                    "effect-fragment"
                )
                binding?.btnFilters?.setImageResource(R.drawable.ic_ic_filters_click)
            } else {
                // Because the getters cache, the instance passed here is the one that was shown
                // when the tab was checked, unless it had never been created.
                showAndPopBackStack(childFragmentManager, getFilterFragment())
                binding?.btnFilters?.setImageResource(R.drawable.ic_ic_filters)
            }

            EditTab.EFFECT -> if (isChecked) {
                replaceFragment(
                    childFragmentManager,
                    R.id.flEditImageContent,
                    getEffectFragment(),
                    "effect-fragment"
                )
                binding?.btnEffects?.setImageResource(R.drawable.ic_ic_effects_click)


            } else {
                showAndPopBackStack(childFragmentManager, getEffectFragment())
                binding?.btnEffects?.setImageResource(R.drawable.ic_ic_effects)
            }

            EditTab.ADJUST -> if (isChecked) {
                replaceFragment(
                    childFragmentManager,
                    R.id.flEditImageContent,
                    getAdjustFragment(),
                    "effect-fragment"
                )
                binding?.btnAdjust?.setImageResource(R.drawable.ic_ic_adj_click)
            } else {
                showAndPopBackStack(childFragmentManager, getAdjustFragment())
                binding?.btnAdjust?.setImageResource(R.drawable.ic_ic_adj)
            }

            EditTab.OVERLAY -> if (isChecked) {
                replaceFragment(
                    childFragmentManager,
                    R.id.flEditImageContent,
                    getOverlayFragment(),
                    "effect-fragment"
                )
                binding?.btnOverlay?.setImageResource(R.drawable.ic_ic_overlay_click)
            } else {
                showAndPopBackStack(childFragmentManager, getOverlayFragment())
                binding?.btnOverlay?.setImageResource(R.drawable.ic_ic_overlay)
            }

            null -> {}
        }
    }

    // Load ad và áp dụng filter
    fun loadAdThenApply(filterType: FilterPreset) {
        // Hiển thị tiến trình khi tải quảng cáo
        showProgressDialog(getString(R.string.text_content_load_ads))

        // The filter is stored as selected and saved as soon as the ad is received and shown.
        // Saving does not wait for the ad to be closed or watched.
        startAppAd?.loadAd(StartAppAd.AdMode.AUTOMATIC, object : AdEventListener {
            override fun onReceiveAd(ad: Ad) {
                dismissProgressDialog()

                // Gán filter được chọn cho ViewModel
                editViewModel.selectedFilter = filterType
                startAppAd?.showAd()

                // Lưu filter và thông báo sự kiện
                saveFilterAndNotify(this@EditImageFragment, filterType)
            }

            // On failure only a toast appears. Nothing is saved and no selection is dispatched.
            override fun onFailedToReceiveAd(ad: Ad?) {
                dismissProgressDialog()
                requireContext().showToast(getString(R.string.error_try_again))
            }
        })
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
