/*
 * Drives an image adjustment panel made of a horizontal list of adjustment items, one general seek
 * bar, and two panels inflated from view stubs: one with three value bars for the balance types,
 * and one with hue, saturation and lightness colour bars plus eight colour swatches for MIX_COLOR.
 * initViews wires the list and the main bar, starts the view model's data load, then calls
 * updateSeekBars. updateSeekBars picks a panel from the selected item's effectType and turns
 * stored values into bar positions with toBarPosition. Moving the main bar runs calcSeekProgress
 * to write back into the selected item's overlayInfo. In the mix panel, the selected item's parent
 * holds the chosen colour child, and refreshUi redraws swatches and bars from it.
 */
package app.editimage.adjust

import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.show
import app.camera.mix.AdjustmentType
import app.camera.mix.RgbValue
import app.databinding.AdjustMixColorBinding
import app.databinding.AdjustValueBinding
import app.databinding.FilterAdjustBinding
import app.model.editor.TrackItem
import app.ui.base.BaseFragmentWithDialogs
import app.ui.widget.PaddingItemDecoration
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.launch

class AdjustFragment : BaseFragmentWithDialogs<FilterAdjustBinding, AdjustViewModel>() {

    /**
     * Scoped to this fragment, so selectedItem, selectedIndex and items survive only as long as
     * the fragment's view model does.
     */
    val viewModel by viewModels<AdjustViewModel>()
    val adapter by lazy { AdjustAdapter() }
    /**
     * Receives the selected item after every main seek bar change, once its overlayInfo.red has
     * been updated.
     */
    var valueChangeListener: ((TrackItem) -> Unit)? = null
    /**
     * Both lists are built from the same locked children in the same order, so index i of each
     * describes one child; they are empty when nothing is selected.
     */
    var onSelectionChanged: ((List<AdjustmentType>, List<RgbValue?>) -> Unit)? = null
    var onMixValuesChanged: ((List<AdjustmentType>, List<RgbValue?>) -> Unit)? = null
    /**
     * Stays null until firstStub is inflated in updateSeekBars, which is why every use goes
     * through a safe call.
     */
    var tuneBinding: AdjustValueBinding? = null
    /**
     * Stays null until secondStub is inflated for MIX_COLOR; before that, every mix method does
     * nothing.
     */
    var mixBinding: AdjustMixColorBinding? = null
    override fun initViews() {
        // The adapter shares the view model's list rather than a copy of it, so notifyItemChanged
        // later reflects edits made through selectedItem.
        adapter.items = viewModel.items
        adapter.onItemClick = SelectItemHandler(this)
        binding?.filterList?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        binding?.filterList?.addItemDecoration(
            PaddingItemDecoration(resources.getDimensionPixelSize(R.dimen._14sdp), 0, RecyclerView.HORIZONTAL)
        )
        binding?.filterList?.adapter = adapter
        // Runs loadData on the view model's scope, not the fragment's, so the load is not tied to
        // this view's lifecycle.
        viewModel.viewModelScope.launch { viewModel.loadData(ResetAdjustHandler(this@AdjustFragment)) }
        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so a progress value set from code, as updateSeekBars does,
            // also writes back here and reaches valueChangeListener.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.selectedItem?.let {
                    // With max 200, progress 150 and a zero mediaInfo.red give (150 - 100) / 200 =
                    // 0.25, and toBarPosition maps 0.25 back to 150.
                    it.overlayInfo?.red = calcSeekProgress(
                        progress, viewModel.selectedItem?.mediaInfo?.red ?: 0F,
                        seekBar?.max ?: 1
                    )
                }
                viewModel.selectedItem?.apply {
                    valueChangeListener?.invoke(this)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The list row is redrawn only when the drag ends, with a payload so the adapter
                // can update just the value, not on every progress tick.
                adapter.notifyItemChanged(viewModel.selectedIndex, "PAYLOAD_CHANGE_VALUE")
            }
        })
        updateSeekBars()
    }

    // Inverse of toBarPosition: a zero base value puts the bar's centre at zero.
    fun calcSeekProgress(progress: Int, origin: Float, maxProgress: Int): Float =
        (if (origin == 0F) progress - maxProgress / 2 else progress + maxProgress / 2).toFloat() / maxProgress

    /**
     * Uses the same zero or non-zero test on start as calcSeekProgress; for example, origin 0.75
     * with a non-zero start and range 200 gives 150 - 100 = 50.
     */
    fun toBarPosition(origin: Float, start: Float, maxRange: Int): Int =
        (if (start == 0F) origin * maxRange + maxRange / 2 else maxRange * origin - maxRange / 2).toInt()

    /**
     * Resets all eight swatches to their plain circles, so a following applyMixIcon leaves exactly
     * one swatch in its selector state.
     */
    fun applyCircleIcons() {
        mixBinding?.imgRed?.setImageResource(R.drawable.bg_circle_red)
        mixBinding?.imgOrange?.setImageResource(R.drawable.bg_circle_orange)
        mixBinding?.imgYellow?.setImageResource(R.drawable.bg_circle_yellow)
        mixBinding?.imgGreen?.setImageResource(R.drawable.bg_circle_green)
        mixBinding?.imgCyan?.setImageResource(R.drawable.bg_circle_cyan)
        mixBinding?.imgBlue?.setImageResource(R.drawable.bg_circle_blue)
        mixBinding?.imgPurple?.setImageResource(R.drawable.bg_circle_purple)
        mixBinding?.imgPink?.setImageResource(R.drawable.bg_circle_pink)
    }

    /**
     * Types outside the eight MIX colours change nothing, so with a null or non-mix parent all
     * swatches stay plain.
     */
    fun applyMixIcon(type: AdjustmentType?) {
        when (type) {
            AdjustmentType.MIX_RED -> {
                mixBinding?.imgRed?.setImageResource(R.drawable.selector_mix_red)
            }
            AdjustmentType.MIX_ORANGE -> {
                mixBinding?.imgOrange?.setImageResource(R.drawable.selector_mix_orange)
            }
            AdjustmentType.MIX_YELLOW -> {
                mixBinding?.imgYellow?.setImageResource(R.drawable.selector_mix_yellow)
            }
            AdjustmentType.MIX_GREEN -> {
                mixBinding?.imgGreen?.setImageResource(R.drawable.selector_mix_green)
            }
            AdjustmentType.MIX_CYAN -> {
                mixBinding?.imgCyan?.setImageResource(R.drawable.selector_mix_cyan)
            }
            AdjustmentType.MIX_BLUE -> {
                mixBinding?.imgBlue?.setImageResource(R.drawable.selector_mix_blue)
            }
            AdjustmentType.MIX_PURPLE -> {
                mixBinding?.imgPurple?.setImageResource(R.drawable.selector_mix_purple)
            }
            AdjustmentType.MIX_PINK -> {
                mixBinding?.imgPink?.setImageResource(R.drawable.selector_mix_pink)
            }
            else -> {

            }
        }
    }

    fun bindColorListeners() {
        mixBinding?.saturationSeekBar?.setOnColorChangeListener(SaturationSliderListener(this))
        mixBinding?.hueSeekBar?.setOnColorChangeListener(HueSliderListener(this))
        mixBinding?.lightnessSeekBar?.setOnColorChangeListener(LightnessSliderListener(this))
    }

    /**
     * Detaches all three colour listeners before loading new seeds and leaves them detached until
     * bindColorListeners runs again, as refreshUi does at its end.
     */
    fun setColorSeeds(hue: IntArray, sat: IntArray, lightness: IntArray) {
        mixBinding?.hueSeekBar?.setOnColorChangeListener(null)
        mixBinding?.saturationSeekBar?.setOnColorChangeListener(null)
        mixBinding?.lightnessSeekBar?.setOnColorChangeListener(null)
        mixBinding?.hueSeekBar?.setColorSeeds(hue)
        mixBinding?.saturationSeekBar?.setColorSeeds(sat)
        mixBinding?.lightnessSeekBar?.setColorSeeds(lightness)
    }

    fun updateSeekBars() {
        // Only indices 1 to 4 get their own branch; the MIX colour types (5 to 12) and unlisted
        // types (0) all take the else branch and show the single main bar.
        when (viewModel.selectedItem?.effectType) {
            AdjustmentType.BALANCE_SHADOW -> 1
            AdjustmentType.BALANCE_MIDTONES -> 2
            AdjustmentType.BALANCE_HIGHLIGHT -> 3
            AdjustmentType.MIX_COLOR -> 4
            AdjustmentType.MIX_RED -> 5
            AdjustmentType.MIX_ORANGE -> 6
            AdjustmentType.MIX_YELLOW -> 7
            AdjustmentType.MIX_GREEN -> 8
            AdjustmentType.MIX_CYAN -> 9
            AdjustmentType.MIX_BLUE -> 10
            AdjustmentType.MIX_PURPLE -> 11
            AdjustmentType.MIX_PINK -> 12
            else -> 0
        }.let { index ->
            when (index) {
                1, 2, 3 -> {
                    // If binding is null, isInflated is null rather than false, so nothing is
                    // inflated; the listeners are attached only on the first inflation.
                    if (binding?.firstStub?.isInflated == false) {
                        tuneBinding = binding?.firstStub?.viewStub?.inflate()?.let { DataBindingUtil.bind<AdjustValueBinding>(it) }
                        tuneBinding?.seekBarValue1?.setOnSeekBarChangeListener(FirstValueSeekListener(this))
                        tuneBinding?.seekBarValue2?.setOnSeekBarChangeListener(SecondValueSeekListener(this))
                        tuneBinding?.seekBarValue3?.setOnSeekBarChangeListener(ThirdValueSeekListener(this))
                    }
                    val selected = viewModel.selectedItem
                    // All three bars use a fixed range of 200; for example, green overlay 0.3 with
                    // a zero base gives 0.3 * 200 + 100 = 160.
                    tuneBinding?.seekBarValue1?.progress = toBarPosition(
                        selected?.overlayInfo?.red ?: 0F, selected?.mediaInfo?.red ?: 0F, 200
                    )
                    tuneBinding?.seekBarValue2?.progress = toBarPosition(
                        selected?.overlayInfo?.green ?: 0F, selected?.mediaInfo?.green ?: 0F, 200
                    )
                    tuneBinding?.seekBarValue3?.progress = toBarPosition(
                        selected?.overlayInfo?.blue ?: 0F, selected?.mediaInfo?.blue ?: 0F, 200
                    )
                    mixBinding?.root?.show(false)
                    binding?.seekBar?.show(false)
                    tuneBinding?.root?.show(true)
                }
                4 -> {
                    // On the first pass mixBinding is still null, so this call does nothing, and
                    // the inflated panel is visible only because inflation itself shows it.
                    mixBinding?.root?.show(true)
                    binding?.seekBar?.show(false)
                    tuneBinding?.root?.show(false)
                    if (binding?.secondStub?.isInflated == false) {
                        mixBinding = binding?.secondStub?.viewStub?.inflate()?.let { DataBindingUtil.bind<AdjustMixColorBinding>(it) }
                        // Picks the first child as the starting colour and locks it, so
                        // notifySelectionChanged below reports at least that child when one
                        // exists.
                        viewModel.selectedItem?.parent = viewModel.selectedItem?.children?.firstOrNull()
                        viewModel.selectedItem?.parent?.locked = true
                        mixBinding?.imgRed?.setOnClickListener(RedClickListener(this))
                        mixBinding?.imgOrange?.setOnClickListener(OrangeClickListener(this))
                        mixBinding?.imgYellow?.setOnClickListener(MixYellowClickListener(this))
                        mixBinding?.imgGreen?.setOnClickListener(GreenClickListener(this))
                        mixBinding?.imgCyan?.setOnClickListener(MixCyanClickListener(this))
                        mixBinding?.imgBlue?.setOnClickListener(BlueClickListener(this))
                        mixBinding?.imgPurple?.setOnClickListener(PurpleClickListener(this))
                        mixBinding?.imgPink?.setOnClickListener(PinkClickListener(this))
                        applyCircleIcons()
                        mixBinding?.hueSeekBar?.setMaxPosition(200)
                        mixBinding?.saturationSeekBar?.setMaxPosition(200)
                        mixBinding?.lightnessSeekBar?.setMaxPosition(200)
                        notifySelectionChanged()
                        bindColorListeners()
                    }
                    applyMixIcon(viewModel.selectedItem?.parent?.effectType)
                    // Runs on every MIX_COLOR selection, not only the first, moving each colour
                    // bar to 100, the middle of its 200 range.
                    mixBinding?.hueSeekBar?.setBarPositions(100, -1)
                    mixBinding?.saturationSeekBar?.setBarPositions(100, -1)
                    mixBinding?.lightnessSeekBar?.setBarPositions(100, -1)
                }
                else -> {
                    mixBinding?.root?.show(false)
                    tuneBinding?.root?.show(false)
                    binding?.seekBar?.show(true)
                    // The main bar uses its own max, falling back to 1 only when binding is null.
                    binding?.seekBar?.progress = toBarPosition(
                        viewModel.selectedItem?.overlayInfo?.red ?: 0F,
                        viewModel.selectedItem?.mediaInfo?.red ?: 0F, binding?.seekBar?.max ?: 1
                    )
                }
            }
        }
    }


    /**
     * A child counts as selected when locked is true; overlayInfo entries may be null, matching
     * the RgbValue? element type.
     */
    fun notifySelectionChanged() {
        onSelectionChanged?.invoke(
            viewModel.selectedItem?.children?.filter { it.locked }?.map { it.effectType } ?: emptyList(),
            viewModel.selectedItem?.children?.filter { it.locked }?.map { it.overlayInfo } ?: emptyList()
        )
    }

    fun refreshUi() {
        applyCircleIcons()
        notifySelectionChanged()
        // Uses let instead of ?.let, so the block still runs with no parent. toBarPosition(1, 1,
        // 200) then gives 200 - 100 = 100, the bar centre.
        viewModel.selectedItem?.parent.let {
            applyMixIcon(it?.effectType)
            mixBinding?.hueSeekBar?.setColorBarPosition(
                toBarPosition(
                    it?.overlayInfo?.red ?: 1F,
                    it?.mediaInfo?.red ?: 1F, 200
                )
            )
            mixBinding?.saturationSeekBar?.setColorBarPosition(
                toBarPosition(
                    it?.overlayInfo?.green ?: 1F,
                    it?.mediaInfo?.green ?: 1F, 200
                )
            )
            mixBinding?.lightnessSeekBar?.setColorBarPosition(
                toBarPosition(
                    it?.overlayInfo?.blue ?: 1F,
                    it?.mediaInfo?.blue ?: 1F, 200
                )
            )
        }
        // Reattaches the colour listeners that setColorSeeds removes, after the bar positions
        // above have been applied.
        bindColorListeners()
    }

    /**
     * This uses the same locked-children lists as notifySelectionChanged, but passes them to
     * onMixValuesChanged instead.
     */
    fun notifyMixValuesChanged() {
        // Reports the same locked children as the selection callback, so both receivers see one
        // consistent, index-aligned view of the mix state.
        onMixValuesChanged?.invoke(
            viewModel.selectedItem?.children?.filter { it.locked }?.map { it.effectType } ?: emptyList(),
            viewModel.selectedItem?.children?.filter { it.locked }?.map { it.overlayInfo } ?: emptyList()
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_adjust
}
