package app.screen

import com.alvedex.retrocam.vintagecamera.screen.MainActivity
import kotlinx.coroutines.delay

// Advances the preset list one item per interval, wrapping around at the end
suspend fun startSlide(activity: MainActivity) {
    delay(activity.slideDelay)
    // Loops until the calling coroutine is cancelled.
    while (true) {
        // Scrolls to the current index, then advances it; with 3 items the order is 0, 1, 2, 0.
        activity.binding?.presetList?.smoothScrollToPosition(activity.currentPosition++)
        if (activity.currentPosition >= activity.adapter.itemCount) activity.currentPosition = 0
        delay(activity.slideDelay)
    }
}
