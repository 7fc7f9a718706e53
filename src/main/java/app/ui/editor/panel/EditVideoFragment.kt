/*
 * Runs a video editing screen. It reads the video's URI, orientation and size from the fragment
 * arguments and hands them to a preview player, whose listener keeps the seek bar, time text and
 * play button in step. It also shows a horizontal row of tool segments. Picking a segment swaps
 * the filter, effect or adjust panel into the content container, and each panel reports its
 * changes through callbacks that queue render tasks on the preview. Choosing a filter first goes
 * through an ad: a StartApp ad when the view model's filterSettings is null, otherwise a rewarded
 * ad. On success the filter's index is recorded in preferences and the filter is selected.
 */
package app.ui.editor.panel

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adjust.BalanceHighlightRunnable
import app.adjust.BalanceMidtonesRunnable
import app.adjust.BalanceShadowAdjustTask
import app.adjust.BrightnessRunnable
import app.adjust.ClarityAdjustTask
import app.adjust.ContrastRunnable
import app.adjust.DarkRunnable
import app.adjust.ExposureRunnable
import app.adjust.FilterLoadTask
import app.adjust.HighlightsRunnable
import app.adjust.HueAdjustTask
import app.adjust.LevelRunnable
import app.adjust.LightsRunnable
import app.adjust.MixColorTask
import app.adjust.MixListTask
import app.adjust.NoneEffectRunnable
import app.adjust.RequestRenderRunnable
import app.adjust.SaturationRunnable
import app.adjust.ShadowAdjustTask
import app.adjust.TemperatureRunnable
import app.adjust.VibranceRunnable
import app.adjust.VignetteAdjustTask
import app.camera.mix.AdjustmentType
import app.camera.mix.AdjustmentType.*
import app.camera.mix.RgbValue
import app.ads.reward.RewardedAdLoader
import app.databinding.EditVideoBaseBinding
import app.editimage.EditItemAdapter
import app.editimage.adjust.AdjustFragment
import app.editimage.effect.EffectFragment
import app.editimage.filter.FilterFragment
import app.editimage.filter.SelectFilterByTypeAction
import app.model.editor.EditTool
import app.model.editor.FilterPreset
import app.model.editor.Segment
import app.model.editor.TrackItem
import app.prefs.AppPreferences
import app.player.listener.VideoPlayerListener
import app.ui.base.BaseFragmentWithDialogs
import app.ui.base.MessageDialog
import app.ui.base.ProgressDialog
import com.alvedex.retrocam.vintagecamera.R
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import e.util.formatDuration

class EditVideoFragment : BaseFragmentWithDialogs<EditVideoBaseBinding, EditVideoViewModel>() {

    /**
     * Holds the state that initViews and the panel callbacks share: the segment list, the selected
     * index and segment, the video's URI, orientation and size, and filterSettings. Whether
     * filterSettings is null decides which ad path onFilterChanged takes.
     */
    private val viewModel by viewModels<EditVideoViewModel>()

    /**
     * Lazy because requireContext throws until the fragment is attached; the first read happens in
     * initViews, after attachment.
     */
    private val prefs: AppPreferences by lazy { AppPreferences.getInstance(requireContext()) }

    /**
     * Shows viewModel.layers as the tool row. initViews sets its onItemClick before giving it the
     * list.
     */
    internal val adapter = EditItemAdapter()

    /**
     * Supplies the look of the message dialogs, such as the connection error shown in the filter
     * ad flow: white text, white button text, and the shared dialog background.
     */
    override fun getMessageDialogConfig() = MessageDialog.MessageDialogConfig().apply {
        textColor = Color.WHITE
        contentFontRes = R.font.font_regular
        backgroundRes = R.drawable.bg_dialog
        titleFontRes = R.font.din_medium
        buttonBackgroundRes = R.drawable.button_blue_selector
        buttonTextColor = Color.WHITE
    }


    /**
     * Progress dialogs, shown while an ad loads, use the same white-on-dialog-background style.
     */
    override fun getProgressDialogConfig() = ProgressDialog.ProgressDialogConfig().apply {
        textColor = Color.WHITE
        fontRes = R.font.font_regular
        backgroundRes = R.drawable.bg_dialog
    }

    /**
     * Mirrors player state into the control bar. Positions and durations arrive as Long and are
     * narrowed with toInt() because the seek bar takes Int. Max and progress use the same unit, so
     * the thumb shows the played fraction.
     */
    private val videoListener: VideoPlayerListener = object : VideoPlayerListener {
        override fun onPositionChanged(currentPosition: Long) {
            binding?.controlVideo?.videoSeekBar?.progress = currentPosition.toInt()
            binding?.controlVideo?.durationText?.text = formatDuration(currentPosition)
        }

        // The new max comes with progress reset to 0, so the bar starts from the beginning of the
        // new length.
        override fun onDurationChanged(duration: Long) {
            binding?.controlVideo?.videoSeekBar?.max = duration.toInt()
            binding?.controlVideo?.videoSeekBar?.progress = 0
        }


        override fun onPlayingChanged(playing: Boolean) {
            binding?.controlVideo?.playButton?.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        }

        override fun onVideoError(error: String) {
        }

        // On completion the bar returns to its start state: play icon, progress 0 and the time
        // text for 0.
        override fun onVideoCompleted() {
            binding?.controlVideo?.playButton?.setImageResource(R.drawable.ic_play)
            binding?.controlVideo?.videoSeekBar?.progress = 0
            binding?.controlVideo?.durationText?.text = formatDuration(0L)
        }
    }


    override fun getLayoutId() = R.layout.fragment_edit_video

    /**
     * Reads the arguments, wires the preview and buttons, builds the tool row, and finally shows
     * the filter panel. Bundle.getInt gives 0 for a missing key, so the fallbacks of 0 and 1 apply
     * only when arguments itself is null.
     */
    override fun initViews() {
        // When this check fails, filterSettings keeps whatever value the view model already had,
        // and a null value later sends filter unlocks through StartApp.
        if (prefs.getBoolean(AppPreferences.showAdsPair) && isNetworkAvailable()) {
            viewModel.filterSettings = RewardedAdLoader()
        }
        viewModel.videoUri = arguments?.getString("EXTRA_URI_VIDEO")
        // The orientation is kept in a float field and converted back to an Int for
        // setOrientation.
        viewModel.orientation = arguments?.getInt("EXTRA_ORIENTATION")?.toFloat() ?: 0F
        // With arguments present but no "EXTRA_HEIGHT", the height is 0 rather than 1.
        viewModel.videoWidth = arguments?.getInt("EXTRA_WIDTH") ?: 1
        viewModel.videoHeight = arguments?.getInt("EXTRA_HEIGHT") ?: 1
        binding?.videoPreview?.listener = videoListener
        binding?.videoPreview?.uri = Uri.parse(viewModel.videoUri)
        binding?.videoPreview?.orientation = viewModel.orientation.toInt()
        // The width divided by height is computed in Float so it does not truncate. For example,
        // 1920 and 1080 give about 1.78, whereas Int division would give 1.
        binding?.videoPreview?.setRatioVideo(viewModel.videoWidth.div(viewModel.videoHeight.toFloat()))
        // Back is delegated to the activity, so leaving this screen follows the activity's normal
        // back handling.
        binding?.backButton?.setOnClickListener { _: View? -> requireActivity().onBackPressed() }
        binding?.saveButton?.setOnClickListener { _: View? -> }
        binding?.compareButton?.setOnClickListener(CompareToggleListener(this))
        // The button only toggles the preview. The icon changes when the player reports back
        // through onPlayingChanged.
        binding?.controlVideo?.playButton?.setOnClickListener { _: View? -> binding?.videoPreview?.playPause() }

        // The old item is deselected before the new one is selected, so at most one segment has
        // isEnabled set. Both rows are refreshed one by one rather than rebinding the whole list.
        adapter.onItemClick = { tool: EditTool ->
            // Find the selected item's index
            val currentIndex = viewModel.layers.indexOfFirst { it.isEnabled }
            if (currentIndex >= 0) {
                // Unselect current item immediately
                viewModel.layers[currentIndex].isEnabled = false
                // Only the changed row is refreshed, so the rest of the list is not rebound.
                adapter.updateItem(viewModel.layers[currentIndex], currentIndex)
            }
            // Select new item
            val newIndex = viewModel.layers.indexOfFirst { it.mode == tool }
            if (newIndex >= 0) {
                viewModel.layers[newIndex].isEnabled = true
                adapter.updateItem(viewModel.layers[newIndex], newIndex)
                // position is an index into viewModel.layers and stays valid only while the list's
                // order is unchanged.
                viewModel.position = newIndex

                // TRIM and SOUND segments are still marked selected here, even though
                // onToolSelected shows no panel for them.
                viewModel.currentSelected = viewModel.layers[newIndex]
                // replace = true, so the tool's panel replaces the one in the content container.
                onToolSelected(tool, true)
            }
        }
        // Segments are added only when the list is empty, so a view model that already holds them
        // keeps its selection when the view is rebuilt. FILTER starts enabled, which matches the
        // panel shown at the end of this method.
        if (viewModel.layers.isNullOrEmpty()) {
            viewModel.layers.add(Segment(R.drawable.ic_ic_filters, EditTool.FILTER, isEnabled = true))
            viewModel.layers.add(Segment(R.drawable.ic_ic_effects, EditTool.EFFECT, isEnabled = false))
            viewModel.layers.add(Segment(R.drawable.ic_ic_adj, EditTool.ADJUST, isEnabled = false))
            viewModel.layers.add(Segment(R.drawable.ic_trim, EditTool.TRIM, isEnabled = false))
            viewModel.layers.add(Segment(R.drawable.ic_sound, EditTool.SOUND, isEnabled = false))
        }
        adapter.updateItems(viewModel.layers)
        // A horizontal, non-reversed LinearLayoutManager lays the five segments out left to right
        // in the order they were added.
        binding?.toolRecycler?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding?.toolRecycler?.adapter = adapter
        // The filter panel is shown with replace = true, so it goes into the empty content
        // container without a back-stack entry.
        showFilterFragment(true)
    }

    /**
     * Created once on first use and then reused, so every EFFECT selection puts back the same
     * instance with its listeners already set.
     */
    private val effectFragment: EffectFragment by lazy {
        EffectFragment().also { fragment ->
            fragment.itemSelectedListener = { effect: FilterPreset? ->
                binding?.videoPreview?.let { vv ->
                    vv.queueEvent(
                            NoneEffectRunnable(
                                    vv,
                                    effect?.mimeType,
                                    effect?.opacity ?: 0.5f
                            )
                    )
                }
            }
            // Intensity changes are queued as RequestRenderRunnable on the preview, with the new
            // value.
            fragment.intensityChangedListener = { value: Float ->
                binding?.videoPreview?.let { vv -> vv.queueEvent(RequestRenderRunnable(vv, value)) }
            }
        }
    }

    /**
     * Created once on first use. onFilterSelected queues a FilterLoadTask with the preset's
     * mimeType and tags, and shows the preset's path in editValue when the path is not null.
     */
    private val filterFragment: FilterFragment by lazy {
        FilterFragment().also { fragment ->
            fragment.onFilterSelected = { filter: FilterPreset? ->
                binding?.videoPreview?.let { vv -> vv.queueEvent(FilterLoadTask(vv, filter?.mimeType, filter?.tags)) }
                filter?.path?.let { path -> binding?.editValue?.showText(path) }
            }

            // A null filter does nothing. With no network, only the connection error is shown.
            // Otherwise a progress dialog covers the ad load, and on success addFilterAdsEnable
            // records and selects the filter.
            fragment.onFilterChanged = { filter: FilterPreset? ->
                if (filter != null) {
                    if (!isNetworkAvailable()) showMessageDialog(getString(R.string.error_connect_internet))
                    else {
                        viewModel.apply {
                            // A null filterSettings means no rewarded loader was created in
                            // initViews, so a StartApp ad is loaded on the spot.
                            if (filterSettings == null) {
                                showProgressDialog(resources.getString(R.string.text_content_load_ads))
                                val startAppAd = StartAppAd(requireActivity())
                                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, object : AdEventListener {
                                    override fun onReceiveAd(ad: Ad) {
                                        dismissProgressDialog()
                                        startAppAd.showAd()
                                        // The filter is unlocked as soon as the ad is shown, not
                                        // when the ad is closed.
                                        addFilterAdsEnable(filter)
                                    }

                                    // A failed load dismisses the progress dialog before showing
                                    // the error, so the two never overlap.
                                    override fun onFailedToReceiveAd(ad: Ad?) {
                                        dismissProgressDialog()
                                        showMessageDialog(getString(R.string.error_connect_internet))
                                    }
                                })
                            } else {
                                // Of the three lambdas given to loadRewardedAd, the first
                                // dismisses progress, the second shows the connection error, and
                                // only the third unlocks the filter.
                                filterSettings?.apply {
                                    showProgressDialog(resources.getString(R.string.text_content_load_ads))
                                    loadRewardedAd(requireActivity(), {
                                        dismissProgressDialog()
                                    }, { showMessageDialog(getString(R.string.error_connect_internet)) }, {
                                        addFilterAdsEnable(filter)
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created once on first use. Selection changes queue a MixColorTask and mix value changes
     * queue a MixListTask, each with the parallel lists of types and values.
     */
    private val adjustFragment: AdjustFragment by lazy {
        AdjustFragment().also { fragment ->
            fragment.onSelectionChanged = { types: List<AdjustmentType>, values: List<RgbValue?> ->
                binding?.videoPreview?.let { vv -> vv.queueEvent(MixColorTask(vv, types, values)) }
            }
            fragment.onMixValuesChanged = { types: List<AdjustmentType>, values: List<RgbValue?> ->
                binding?.videoPreview?.let { vv -> vv.queueEvent(MixListTask(vv, types, values)) }
            }
            // Each AdjustmentType maps to one render task. Single-value types use overlayInfo.red
            // as their intensity, while LEVEL and the three BALANCE types pass red, green and
            // blue. Types not listed fall into else, which queues nothing.
            fragment.valueChangeListener = { item: TrackItem ->
                binding?.let {
                    binding?.videoPreview?.let { vv ->
                        val intensity: Float = item.overlayInfo.red
                        when (item.effectType) {
                            BRIGHTNESS -> vv.queueEvent(BrightnessRunnable(vv, intensity))
                            CONTRAST -> vv.queueEvent(ContrastRunnable(vv, intensity))
                            SATURATION -> vv.queueEvent(SaturationRunnable(vv, intensity))
                            EXPOSURE -> vv.queueEvent(ExposureRunnable(vv, intensity))
                            DARK -> vv.queueEvent(DarkRunnable(vv, intensity))
                            LEVEL -> vv.queueEvent(LevelRunnable(vv, item.overlayInfo.red, item.overlayInfo.green, item.overlayInfo.blue))
                            VIGNETTE -> vv.queueEvent(VignetteAdjustTask(vv, intensity))
                            VIBRANCE -> vv.queueEvent(VibranceRunnable(vv, intensity))
                            BALANCE_MIDTONES -> vv.queueEvent(BalanceMidtonesRunnable(vv, item.overlayInfo.red, item.overlayInfo.green, item.overlayInfo.blue))
                            BALANCE_HIGHLIGHT -> vv.queueEvent(BalanceHighlightRunnable(vv, item.overlayInfo.red, item.overlayInfo.green, item.overlayInfo.blue))
                            HUE -> vv.queueEvent(HueAdjustTask(vv, intensity))
                            TEMPERATURE -> vv.queueEvent(TemperatureRunnable(vv, intensity))
                            BALANCE_SHADOW -> vv.queueEvent(BalanceShadowAdjustTask(vv, item.overlayInfo.red, item.overlayInfo.green, item.overlayInfo.blue))
                            CLARITY -> vv.queueEvent(ClarityAdjustTask(vv, intensity))
                            HIGHLIGHTS -> vv.queueEvent(HighlightsRunnable(vv, intensity))
                            SHADOW -> vv.queueEvent(ShadowAdjustTask(vv, intensity))
                            LIGHTS -> vv.queueEvent(LightsRunnable(vv, intensity))
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * With replace = true, the panel replaces the content of flEditVideoContent without a
     * back-stack entry, so back does not return to the previous panel. With false, the same
     * instance goes to showAndPopBackStack instead.
     */
    private fun showFilterFragment(replace: Boolean) {
        if (replace) {
            replaceFragment(
                    fragmentManager = childFragmentManager,
                    replaceView = R.id.flEditVideoContent,
                    fragment = filterFragment,
                    tag = "effect-fragment",
                    addToBackStack = false
            )
        } else showAndPopBackStack(
            childFragmentManager,
            filterFragment
        )
    }

    /**
     * Only FILTER, EFFECT and ADJUST have panels. Any other tool leaves the current panel in
     * place.
     */
    internal fun onToolSelected(tool: EditTool, replace: Boolean) {
        when (tool) {
            EditTool.FILTER -> {
                showFilterFragment(replace)
            }

            EditTool.EFFECT -> {
                if (replace)
                    replaceFragment(
                        fragmentManager = childFragmentManager,
                        replaceView = R.id.flEditVideoContent,
                        fragment = effectFragment,
                        tag = "effect-fragment",
                        addToBackStack = false
                    ) else showAndPopBackStack(
                    childFragmentManager,
                    effectFragment
                )
            }

            EditTool.ADJUST -> {
                if (replace)
                    replaceFragment(
                        fragmentManager = childFragmentManager,
                        replaceView = R.id.flEditVideoContent,
                        fragment = adjustFragment,
                        tag = "effect-fragment",
                        addToBackStack = false
                    ) else showAndPopBackStack(
                    childFragmentManager,
                    adjustFragment
                )
            }
            else -> {}
        }
    }

    /**
     * Appends the filter's index to the comma-separated list read from prefs. For example, "3,7"
     * and index 12 give "3,7,12", and an empty list gives "12". Indexes that are already present
     * are not checked, so the same index can be added twice.
     */
    internal fun addFilterAdsEnable(filter: FilterPreset) {
        prefs.apply {
            val num1 = getString(AppPreferences.filterAdsPair)
            val sb = StringBuilder(num1)
            if (sb.isNotEmpty()) sb.append(",")
            sb.append(filter.index)
            putString("FILTER_ADS_ENABLE", sb.toString())
        }
        // The selection is dispatched to the filter fragment's view model only after the unlocked
        // index has been written to prefs.
        filterFragment.viewModel.dispatch(SelectFilterByTypeAction(filterFragment, filter.index))
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
