/*
 * Queries the image and video tables of MediaStore, pairs each row's MediaInfo with its
 * date_added, and merges the results. groupByDate groups the rows by bucket id into a TreeMap, and
 * getUri takes the newest image.
 */
package app.data.repository

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.data.repository2.MediaRepository
import app.model.editor.MediaInfo
import e.util.getColumnIndexSafe
import java.util.TreeMap

/** Device media from MediaStore, grouped into albums (bucket id as key and as timestampMillis). */
class MediaStoreRepository(private val context: Context) : MediaRepository {

    /** "VIDEO" lists videos only, any other mode images and videos; each album newest first. */
    override fun groupByDate(path: String): TreeMap<Long, List<MediaInfo>> {
        // The merged list is re-sorted by date_added with a stable sort, so among equal dates
        // images stay ahead of videos. groupBy keeps that order inside each album, and the TreeMap
        // orders albums by ascending bucket id.
        val media = ArrayList<Pair<Long, MediaInfo>>()
        if (path != "VIDEO") {
            media.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        }
        media.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
        return TreeMap(media.sortedByDescending { it.first }.map { it.second }.groupBy { it.timestampMillis })
    }

    /** The newest image; throws when there is none, which the use case reports as an error. */
    override fun getUri(): Uri {
        // The query's descending sort order makes the first row the newest image.
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).firstOrNull()?.second?.uri
            ?: throw NoSuchElementException("No image in MediaStore")
    }

    /** Rows of one table, newest first, each paired with its date_added. */
    private fun query(table: Uri): List<Pair<Long, MediaInfo>> {
        // Only the video table gets the DURATION column and sets durationMillis.
        val isVideo = table == MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val columns = arrayListOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION, MediaStore.MediaColumns.DATE_ADDED
        )
        if (isVideo) columns.add(MediaStore.Video.VideoColumns.DURATION)
        // _ID breaks ties between rows added in the same second.
        val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC, ${MediaStore.MediaColumns._ID} DESC"
        val result = ArrayList<Pair<Long, MediaInfo>>()
        // A null cursor yields an empty list, and use closes the cursor afterwards.
        context.contentResolver.query(table, columns.toTypedArray(), null, null, sortOrder)?.use { c ->
            while (c.moveToNext()) {
                val info = MediaInfo().apply {
                    uri = ContentUris.withAppendedId(table, c.getLong(getColumnIndexSafe(c, MediaStore.MediaColumns._ID)))
                    // MediaInfo fields hold other columns as they stand here: timestampMillis the
                    // bucket id, path the bucket name, name the MIME type.
                    timestampMillis = c.getLong(getColumnIndexSafe(c, MediaStore.MediaColumns.BUCKET_ID))
                    path = c.getString(getColumnIndexSafe(c, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                    name = c.getString(getColumnIndexSafe(c, MediaStore.MediaColumns.MIME_TYPE))
                    width = c.getInt(getColumnIndexSafe(c, MediaStore.MediaColumns.WIDTH))
                    height = c.getInt(getColumnIndexSafe(c, MediaStore.MediaColumns.HEIGHT))
                    rotation = c.getInt(getColumnIndexSafe(c, MediaStore.MediaColumns.ORIENTATION))
                    if (isVideo) {
                        durationMillis = c.getLong(getColumnIndexSafe(c, MediaStore.Video.VideoColumns.DURATION))
                    }
                }
                // date_added serves only for ordering; both public methods discard it.
                result.add(c.getLong(getColumnIndexSafe(c, MediaStore.MediaColumns.DATE_ADDED)) to info)
            }
        }
        return result
    }
}
