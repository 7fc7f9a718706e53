package app.recording

/** A recording action (a RecordAction name) and the output it concerns. */
class RecordState(val action: String = RecordAction.NONE.name, val path: String = "")
