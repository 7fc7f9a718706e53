/*
 * Shows a horizontal strip of six shader effects, lets the user pick one and set its strength with
 * a seek bar, and reports both to a host through two listener fields. The list and the current
 * selection live in EffectViewModel, so the selection is still there when the view is rebuilt.
 * Presets are built on the IO dispatcher and then handed to the adapter. Picking an item clears
 * the mark on the old one, marks the new one and syncs the seek bar.
 */
package app.editimage.effect

import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EffectBaseBinding
import app.editimage.filter.FilterAdapter
import app.model.editor.FilterPreset
import app.model.editor.FilterStyle
import app.curve.ShaderSource
import app.ui.base.BaseFragmentWithDialogs
import app.ui.widget.PaddingItemDecoration
import app.util.helpers.Helpers
import com.alvedex.retrocam.vintagecamera.ApplicationApp
import com.alvedex.retrocam.vintagecamera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EffectFragment : BaseFragmentWithDialogs<EffectBaseBinding, EffectViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_effect

    val viewModel: EffectViewModel by viewModels()
    val adapter by lazy { FilterAdapter() }

    override fun initViews() {
        binding?.effectSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Maps the 0–100 bar to a 0–1 opacity, so progress 75 stores 0.75 on the
                    // selected preset.
                    viewModel.selectedItem?.opacity = progress / 100f
                    // The host gets 0.5 if no preset is selected.
                    intensityChangedListener?.invoke(viewModel.selectedItem?.opacity ?: 0.5f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        binding?.noneView?.setOnClickListener(ClearSelectionClickListener(this))

        // Runs with the tapped position. If an item was already selected, its muted flag is reset
        // and its row refreshed. If nothing was selected, the seek bar is shown and the "none"
        // highlight is cleared. The tapped preset is then marked and the bar set from its opacity,
        // so 0.5 gives progress 50.
        adapter.onItemClick = {
            if (viewModel.selectedIndex != RecyclerView.NO_POSITION) {
                viewModel.items[viewModel.selectedIndex].muted = false
                adapter.notifyItemChanged(viewModel.selectedIndex, "PAYLOAD_SELECTED")
            } else {
                binding?.effectSeekBar?.visibility = View.VISIBLE
                binding?.noneView?.setBackgroundColor(0)
                binding?.noneSelectedView?.visibility = View.GONE
            }
            viewModel.selectedItem = viewModel.items[it]
            viewModel.selectedItem?.muted = true
            adapter.notifyItemRangeChanged(it, 1, "PAYLOAD_SELECTED")
            viewModel.selectedIndex = it
            binding?.effectSeekBar?.progress = ((viewModel.selectedItem?.opacity?:0f)*100).toInt()
            itemSelectedListener?.invoke(viewModel.selectedItem)
        }

        binding?.effectRecycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.effectRecycler?.addItemDecoration(PaddingItemDecoration(resources.getDimensionPixelSize(R.dimen._14sdp), 0, RecyclerView.HORIZONTAL))
        binding?.effectRecycler?.adapter = adapter
        // Copies the items into a new list, so the adapter gets a different list object from the
        // one the view model keeps changing.
        val onComplete = {
            val itemsList = arrayListOf<FilterPreset>()
            itemsList.addAll(viewModel.items)
            adapter.submitList(itemsList)
        }

        // Runs in the view model's scope, so it is tied to the view model's lifetime rather than
        // the view's. With no application context it stops here and the strip stays empty.
        viewModel.viewModelScope.launch {
            if (ApplicationApp.appContext == null) return@launch

            withContext(Dispatchers.IO) {
                // Clears the list and builds it again each time, so the list holds six items in a
                // fixed order. Adapter positions 0–5 match GLITCH1 to GLITCH5, then FILM.
                viewModel.items.clear()
                FilterPreset().apply {
                    this.style = FilterStyle.EFFECT
                    path = "GLITCH1"
                    opacity = 0.5f
                    layer = R.drawable.ic_glitch01
                    // Each preset's shader source is read from a raw resource, which is why this
                    // block runs on the IO dispatcher.
                    mimeType = ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.fragment_effect_glitch_01)
                }.also { viewModel.items.add(it) }
                Helpers.createAndAddItem(FilterStyle.EFFECT).apply {
                    path = "GLITCH2"
                    opacity = 0.5f
                    layer = R.drawable.ic_glitch02
                    mimeType = ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.fragment_effect_glitch_02)
                }.also { viewModel.items.add(it) }
                Helpers.createAndAddItem(FilterStyle.EFFECT).apply {
                    path = "GLITCH3"
                    opacity = 0.5f
                    layer = R.drawable.ic_glitch03
                    mimeType = ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.fragment_effect_glitch_03)
                }.also { viewModel.items.add(it) }
                Helpers.createAndAddItem(FilterStyle.EFFECT).apply {
                    path = "GLITCH4"
                    opacity = 0.5f
                    layer = R.drawable.ic_glitch04
                    mimeType = ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.fragment_effect_glitch_04)
                }.also { viewModel.items.add(it) }
                Helpers.createAndAddItem(FilterStyle.EFFECT).apply {
                    path = "GLITCH5"
                    opacity = 0.5f
                    layer = R.drawable.ic_glitch05
                    mimeType = ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.fragment_effect_glitch_05)
                }.also { viewModel.items.add(it) }
                Helpers.createAndAddItem(FilterStyle.EFFECT).apply {
                    path = "FILM"
                    opacity = 0.5f
                    layer = R.drawable.ic_glitch_film
                    mimeType = ShaderSource.readRawResource(ApplicationApp.appContext!!, R.raw.fragment_effect_glitch_film)
                }.also { viewModel.items.add(it) }
            }
            // Back on the scope's main dispatcher, so handing the list to the adapter happens on
            // the UI thread.
            onComplete()
        }

        // Sets the starting UI from the stored selection: the "none" tile is highlighted and the
        // bar hidden only when nothing is selected.
        if (viewModel.selectedIndex == RecyclerView.NO_POSITION) {
            binding?.noneView?.setBackgroundResource(R.drawable.bg_black_corner_10sdp)
            binding?.noneSelectedView?.visibility = View.VISIBLE
            binding?.effectSeekBar?.visibility = View.INVISIBLE
        } else {
            binding?.effectSeekBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Set by the host. It gets the chosen preset.
     */
    var itemSelectedListener: (((FilterPreset?) -> Unit)?) = null
    /**
     * Set by the host. It gets the opacity (0–1) when the user drags the bar.
     */
    var intensityChangedListener: (((Float) -> Unit)?) = null
}
