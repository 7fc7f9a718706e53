package app.ui.editor.panel

import app.ads.reward.RewardedAdLoader
import app.model.editor.Segment
import app.ui.base.BaseViewModel

/**
 * Holds the video editor's state: the video's uri, orientation and size from the screen's
 * arguments (width and height start at 1), and the tool list.
 */
class EditVideoViewModel : BaseViewModel() {
    var videoUri: String? = null
    var orientation = 0f
    var filterSettings: RewardedAdLoader? = null
    /**
     * Starting at 1 rather than 0 keeps a width/height or height/width ratio finite until the real
     * size is set.
     */
    var videoWidth = 1
    var videoHeight = 1
    var layers: ArrayList<Segment> = ArrayList()
    var position = 0
    var currentSelected: Segment? = null
}
