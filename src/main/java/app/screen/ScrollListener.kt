/*
 * Each time the preset list's scroll state changes, puts the description of the first visible item
 * into the subtitle text. Only a LinearLayoutManager, or a subclass of it, is handled.
 */
package app.screen

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.editor.TextItem
import com.alvedex.retrocam.vintagecamera.screen.MainActivity

class ScrollListener(val activity: MainActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns -1 when no item is visible, so this check skips
            // that case and any position past the adapter's end.
            if (firstVisibleItem >= 0 && firstVisibleItem < activity.adapter.itemCount) {
                val view = activity.binding?.subtitleText
                if (view != null) {
                    // A null item clears the subtitle to an empty string.
                    val item = activity.adapter.getItem(firstVisibleItem) as TextItem?
                    view.text = item?.description ?: ""
                }
            }
        }
    }
}
