package app.model.editor

/**
 * One entry in the tool list; at most one should be enabled at a time.
 * iconRes is the drawable shown for the tool.
 */
class Segment {
    @JvmField
    var mode: EditTool = EditTool.ADJUST
    var iconRes: Int = -1
    var isEnabled: Boolean = false

    constructor()

    constructor(iconRes: Int, mode: EditTool, isEnabled: Boolean) {
        this.iconRes = iconRes
        this.mode = mode
        this.isEnabled = isEnabled
    }
}
