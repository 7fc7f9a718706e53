package app.editimage.adjust

import android.widget.SeekBar

/**
 * Third bar of the trio, acting on blue: it writes overlay blue from media blue with maxDiff 200
 * and notifies valueChangeListener while dragging.
 */
class ThirdValueSeekListener (private val fragment: AdjustFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val selected = fragment.viewModel.selectedItem
        selected?.overlayInfo?.apply {
            var maxDiff = 200;
            var startValue = selected?.mediaInfo?.blue?:0f;
            blue = fragment.calcSeekProgress(progress,startValue,maxDiff)
        }
        selected?.let {
            fragment.valueChangeListener?.invoke(it)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Rebinds only the changed marker of the selected row once the drag ends, rather than on
        // each progress step.
        fragment.adapter.notifyItemChanged(fragment.viewModel.selectedIndex, "PAYLOAD_CHANGE_VALUE")
    }
}
