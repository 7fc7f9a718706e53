/*
 * Holds mutable export settings: a timestamp flag, a delay in seconds, a resolution and an
 * auto-save flag.
 */
package app.model.editor

class ExportOptions(
    var addTimestamp: Boolean,
    var delaySeconds: Int,
    var resolution: Int,
    var autoSave: Boolean
)
