package app.model.editor

/**
 * One entry in the tool list; at most one should be enabled at a time.
 */
class Segment {
    @JvmField
    var mode: EditTool = EditTool.ADJUST
    var index: Int = -1
    var isEnabled: Boolean = false

    constructor()

    constructor(index: Int, mode: EditTool, isEnabled: Boolean) {
        this.index = index
        this.mode = mode
        this.isEnabled = isEnabled
    }
}
