/*
 * Mutable tree node holding text, a lock flag, child and parent links, two RgbValue fields, a
 * start time that defaults to -1, and an adjustment type.
 */
package app.model.editor

import app.camera.mix.AdjustmentType
import app.camera.mix.RgbValue

class TrackItem {
    var text: String? = null
    @JvmField
    var locked = false
    @JvmField
    var children: List<TrackItem>? = null
    @JvmField
    var parent: TrackItem? = null
    @JvmField
    var overlayInfo = RgbValue()
    var startTime = -1
    var mediaInfo = RgbValue()
    @JvmField
    var effectType = AdjustmentType.BRIGHTNESS
}
