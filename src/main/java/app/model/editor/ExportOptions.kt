package app.model.editor

/**
 * Settings passed when a video is exported.
 */
class ExportOptions(
    var isTimestamp: Boolean,
    var timeDelay: Int,
    var resolution: Int,
    var isAutoSave: Boolean
)
