/*
 * Lists the editing tools that a tool-list entry can switch on.
 */
package app.model.editor

/**
 * media tools
 */
enum class EditTool {
    FILTER,
    EFFECT,
    ADJUST,
    OVERLAY,
    TEXT,
    BRUSH,
    CROP,
    TRIM,
    SOUND
}
