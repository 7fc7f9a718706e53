package app.model.editor

import app.camera.mix.AdjustmentType
import app.camera.mix.RgbValue

class TrackItem {
    var text: String? = null
    var locked = false
    var children: List<TrackItem>? = null
    var parent: TrackItem? = null
    var overlayInfo = RgbValue()
    /**
     * -1 is the starting value before a time is set.
     */
    var startTime = -1
    var mediaInfo = RgbValue()
    var effectType = AdjustmentType.BRIGHTNESS
}
