package app.recording

/** What a recording state reports. */
enum class RecordAction {
    NONE,
    STOP
}
