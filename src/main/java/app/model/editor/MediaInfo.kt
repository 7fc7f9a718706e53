/*
 * Mutable record of one media item: its location, size, rotation, timestamp and optional duration.
 */
package app.model.editor

import android.net.Uri

class MediaInfo {
    var path: String? = null
    var index: Int = 0
    var name: String? = null
    var durationMillis: Long? = null
    var width = 0
    var height = 0
    var timestampMillis: Long = 0
    var rotation = 0
    var uri: Uri? = null
}
