/*
 * Shows the overlays in a horizontal list, with a "none" tile and previous and next category
 * buttons, and keeps one selection in the view model's selectedIndex. Picking a row sets muted on
 * that preset, clears it on the row picked before, refreshes both rows with a selection payload
 * and passes the preset to itemSelectListener. The none tile passes an empty FilterPreset instead.
 * The list is filled when the view model's initData callback runs.
 */
package app.editimage.overlay

import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OverlayBaseBinding
import app.editimage.filter.FilterAdapter
import app.model.editor.FilterPreset
import app.ui.base.BaseFragmentWithDialogs
import app.ui.widget.PaddingItemDecoration
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.launch

class OverlayFragment() : BaseFragmentWithDialogs<OverlayBaseBinding, OverlayViewModel>() {

    val viewModel: OverlayViewModel by viewModels()
    /**
     * Gets each chosen preset; while it is null, a selection only updates the list.
     */
    var itemSelectListener: ((FilterPreset) -> Unit)? = null

    val adapter by lazy {
        FilterAdapter()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_overlay
    }

    override fun initViews() {
        binding?.preButton?.setOnClickListener(PreviousOverlayTypeClickListener(this))
        binding?.nextButton?.setOnClickListener(NextOverlayTypeClickListener(this))

        binding?.noneView?.setOnClickListener {
            // Clear the old row's flag before resetting, so no row stays marked.
            if (viewModel.selectedIndex != INITIAL_INDEX) {
                viewModel.overlays[viewModel.selectedIndex].muted = false
                adapter.notifyItemChanged(viewModel.selectedIndex, PAYLOAD_SELECTED)
            }
            itemSelectListener?.invoke(FilterPreset())
            viewModel.selectedIndex = INITIAL_INDEX
            changeUI()
        }

        adapter.onItemClick = {
            if (viewModel.selectedIndex != INITIAL_INDEX) {
                viewModel.overlays[viewModel.selectedIndex].muted = false
                adapter.notifyItemChanged(viewModel.selectedIndex, PAYLOAD_SELECTED)
            } else {
                binding?.noneView?.setBackgroundColor(Color.TRANSPARENT)
                binding?.noneSelectedView?.visibility = View.GONE
            }
            viewModel.overlays[it].muted = true
            adapter.notifyItemRangeChanged(it, 1, PAYLOAD_SELECTED)

            viewModel.selectedIndex = it
            itemSelectListener?.invoke(viewModel.overlays[it])
        }

        binding?.overlayRecycler?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        binding?.overlayRecycler?.addItemDecoration(resources.getDimensionPixelSize(R.dimen._14sdp).dpSize8())

        binding?.overlayRecycler?.adapter = adapter

        viewModel.viewModelScope.launch {
            viewModel.initData {
                val list = ArrayList<FilterPreset>()
                list.addAll(viewModel.overlays)
                adapter.submitList(list)
            }
        }

        // The title comes straight from position and does not wait for initData.
        binding?.titleText?.text = viewModel.overlayTypes[viewModel.position].value
        changeUI()
    }

    private fun changeUI() {
        // Only restores the none highlight; onItemClick removes it.
        if (viewModel.selectedIndex == INITIAL_INDEX) {
            binding?.noneView?.setBackgroundResource(R.drawable.bg_black_corner_10sdp)
            binding?.noneSelectedView?.visibility = View.VISIBLE
        }
    }

    private fun Int.dpSize8() = PaddingItemDecoration(this, 0, RecyclerView.HORIZONTAL)

    companion object {
        // No overlay is selected
        const val INITIAL_INDEX = -1
        private const val PAYLOAD_SELECTED = "PAYLOAD_SELECTED"
    }
}
