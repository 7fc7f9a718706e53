/*
 * Writes the first seek bar's position into the selected entry's overlay red, computed from its
 * media red, and reports each user change; the row's changed marker refreshes only when dragging
 * stops.
 */
package app.editimage.adjust

import android.widget.SeekBar

class FirstValueSeekListener (private val fragment: AdjustFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic setProgress calls are ignored, so syncing the bar does not overwrite the
        // entry.
        if (!fromUser) return
        val selected = fragment.viewModel.selectedItem
        selected?.overlayInfo?.apply {
            var maxDiff = 200;
            var startValue = selected?.mediaInfo?.red?:0f;
            red = fragment.calcSeekProgress(progress, startValue,maxDiff)
        }
        selected?.let {
            fragment.valueChangeListener?.invoke(it)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.adapter.notifyItemChanged(fragment.viewModel.selectedIndex, "PAYLOAD_CHANGE_VALUE")
    }
}
