package app.recording

import android.content.Context
import android.os.Handler
import android.os.Looper

/** The camera's video recorder: its context and the handler that takes its control messages. */
class VideoRecorder {
    var context: Context? = null
    val handler: Handler = Handler(Looper.getMainLooper())
}
