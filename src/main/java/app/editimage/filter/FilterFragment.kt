/*
 * Hosts a horizontal strip of filter presets grouped by style and keeps a title in step with the
 * style of the first visible row. When FilterVM reports its data loaded, the fragment fills the
 * adapter's style-to-position map and only then submits the presets, so badges bind against the
 * current map. Taps go to handler objects built with this fragment, and an info tap opens a single
 * preview dialog for that item. The none button's selected look follows whether
 * viewModel.selectedIndex is -1, and it is refreshed both after loading and on every start.
 */
package app.editimage.filter

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import app.databinding.FilterBaseBinding
import app.ui.base.BaseFragmentWithDialogs
import app.ui.dialog.AdPreviewDialog
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.launch

class FilterFragment : BaseFragmentWithDialogs<FilterBaseBinding, FilterVM>() {
    val viewModel by viewModels<FilterVM>()
    val adapter by lazy { FilterAdapter() }
    /**
     * Number of visible rows, measured on a scroll only while it is still 0.
     */
    var visibleItemCount: Int = 0

    /**
     * Position last passed to onItemInfo; it is separate from viewModel.selectedIndex, which
     * drives the none button.
     */
    var selectedIndex = -1

    private var infoDialog: AdPreviewDialog? = null

    override fun getLayoutId() = R.layout.fragment_filter

    /**
     * Nullable hooks for a host; nothing in this class calls them directly.
     */
    var onFilterSelected: ((FilterPreset?) -> Unit)? = null
    var onFilterChanged: ((FilterPreset?) -> Unit)? = null

    override fun initViews() {
        binding?.preButton?.setOnClickListener(PreviousFilterTypeClickListener(this))
        binding?.nextButton?.setOnClickListener(NextFilterTypeClickListener(this))
        binding?.noneView?.setOnClickListener(ClearClickListener(this))

        // Type 0 is set for every row before the adapter is attached to the recycler.
        adapter.viewType = 0
        // Keeps the tapped position; the dialog's unlock button asks the host for an ad.
        adapter.onItemInfo = { position ->
            selectedIndex = position
            adapter.itemAt(selectedIndex)?.let { item ->
                if (infoDialog?.isShowing == true) infoDialog?.dismiss()
                // Any dialog still showing is dismissed first, so only one is on screen; a null
                // name is passed as an empty string.
                infoDialog = AdPreviewDialog(requireActivity(), item.name ?: "", FilterItemCallback(this, item))
                infoDialog?.show()
            }
        }
        adapter.onItemClick = FilterItemClickHandler(this)

        binding?.filterRecycler?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.filterRecycler?.adapter = adapter
        binding?.filterRecycler?.addOnScrollListener(scrollListener)

        // Runs once the view model has data: positions are rebuilt and the list submitted before
        // the title is set. lastIndex has to be a valid index into categories here, or the lookup
        // throws.
        viewModel.getData {
            rebuildFilterPositions()
            binding?.titleText?.text = viewModel.categories[viewModel.lastIndex].value
            if (viewModel.selectedIndex == -1) {
                binding?.noneView?.setBackgroundResource(R.drawable.bg_black_corner_10sdp)
                binding?.noneSelectedView?.visibility = View.VISIBLE
            } else {
                binding?.noneView?.setBackgroundColor(0)
                binding?.noneSelectedView?.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the none button look on each start, so it matches viewModel.selectedIndex
        // whenever the fragment comes back into view.
        if (viewModel.selectedIndex == -1) {
            binding?.noneView?.setBackgroundResource(R.drawable.bg_black_corner_10sdp)
            binding?.noneSelectedView?.visibility = View.VISIBLE
        } else {
            binding?.noneView?.setBackgroundColor(0)
            binding?.noneSelectedView?.visibility = View.GONE
        }
    }

    override fun clearViewCache() {
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The measurement is launched in the view model's scope, which runs on the main
            // thread.
            viewModel.viewModelScope.launch {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null && visibleItemCount == 0) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // Stores last minus first, one less than the rows on screen: first 2 and last
                    // 6 store 4. A result of 0 lets the next scroll measure again.
                    visibleItemCount = lastVisibleItem - firstVisibleItem
                }
            }
        }


        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The title moves only when scrolling stops, to the style of the first visible row, by
            // way of selectFilter.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    selectFilter(adapter.itemAt(firstVisibleItem)?.style)
                }
            }
        }
    }

    // Maps each style to the index of its first item flagged as visible or selected, or -1
    fun rebuildFilterPositions(){
        // The map is cleared first, so styles dropped from categories leave no stale entries.
        adapter.filterPositions.clear()
        for (style in viewModel.categories) {
            val pos = adapter.filterPositions
            var idx = 0
            // any stops at the first match, so idx counts every non-matching item before it across
            // the whole filters list, which equals that item's adapter position once the same list
            // is submitted. Example: for styles X, Y, X where the second item is visible and the
            // third selected, X maps to 2 and Y to 1.
            val found = viewModel.filters.any {
                val m = it.style == style && (it.visible || it.selected)
                if (!m) idx++
                m
            }
            pos[style] = if (found) idx else -1
        }
        // Submitted only after the map is complete, as a new ArrayList holding the filters.
        adapter.submitList(viewModel.filters.toCollection(ArrayList()))
    }


    fun selectFilter(style: FilterStyle?) {
        // A style not found in categories leaves lastIndex and the title as they were; a match
        // stores its index and shows that category's value.
        val index = viewModel.categories.indexOfFirst { it == style }
        if (index != -1) {
            viewModel.lastIndex = index
            binding?.titleText?.text = viewModel.categories[index].value
        }
    }
}
