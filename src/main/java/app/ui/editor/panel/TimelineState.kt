package app.ui.editor.panel

import app.ads.reward.RewardedAdLoader
import app.model.editor.Segment
import app.ui.base.BaseViewModel

/**
 * Holds timeline screen state; zoom level and frame rate start at 1.
 */
class TimelineState : BaseViewModel() {
    var title: String? = null
    var speed = 0f
    var filterSettings: RewardedAdLoader? = null
    var zoomLevel = 1
    var frameRate = 1
    var layers: ArrayList<Segment> = ArrayList()
    var position = 0
    var currentSelected: Segment? = null
}
