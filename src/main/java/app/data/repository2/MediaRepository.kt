/*
 * Declares a media source that returns media grouped under sorted Long keys, plus a uri.
 */
package app.data.repository2

import android.net.Uri
import app.model.editor.MediaInfo
import java.util.TreeMap

interface MediaRepository {
    fun groupByDate(path: String): TreeMap<Long, List<MediaInfo>>
    fun getUri(): Uri
}
