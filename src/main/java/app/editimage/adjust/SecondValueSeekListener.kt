/*
 * Same flow as the first bar but on green: overlay green is computed from media green with maxDiff
 * 200 and reported on each user change.
 */
package app.editimage.adjust

import android.widget.SeekBar

class SecondValueSeekListener (private val fragment: AdjustFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Ignores changes made in code, so updating the bar for a new selection does not write
        // into that entry.
        if (!fromUser) return
        val selected = fragment.viewModel.selectedItem
        selected?.overlayInfo?.apply {
            var maxDiff = 200;
            var startValue = selected?.mediaInfo?.green?:0f;
            green = fragment.calcSeekProgress(progress,startValue,maxDiff)
        }
        selected?.let {
            fragment.valueChangeListener?.invoke(it)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The row's changed marker is refreshed when the drag ends, through the value payload.
        fragment.adapter.notifyItemChanged(fragment.viewModel.selectedIndex, "PAYLOAD_CHANGE_VALUE")
    }
}
