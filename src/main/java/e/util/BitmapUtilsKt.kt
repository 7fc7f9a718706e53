/*
 * Groups unrelated top-level helpers: estimates of RecyclerView scroll size, offset and range
 * drawn from the first and last visible views, bitmap crop, rotate-and-scale and JPEG save
 * helpers, window size queries, integer-to-enum conversions for WorkManager values, and a trace
 * check. Most functions stand alone. The only shared state is the two top-level variables that
 * isTraceEnabled fills by reflection and reuses on later calls. The three scroll functions take
 * the same inputs and return 0 when the layout has no children, the state has no items or either
 * view is null.
 */
@file:JvmName("BitmapUtilsKt")

package e.util

import android.animation.ObjectAnimator
import android.animation.TypeConverter
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Trace
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import androidx.work.BackoffPolicy
import androidx.work.ContentUriTriggers
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo

import app.camera.mix.TextureId

import java.io.ByteArrayInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Cached value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled; it stays 0 until that
 * reflection path has run once.
 */
var traceTagApp = 0L
/**
 * Cached reflective handle to Trace.isTagEnabled(long). While it is null, isTraceEnabled first
 * tries Trace.isEnabled(); once it is set, later calls go straight to invoke.
 */
var isTagEnabledMethod : Method? = null

/**
 * Rebuilds triggers from bytes laid out as an int count followed by that many pairs, each a UTF
 * uri string and a boolean flag passed to ContentUriTriggers.add. A null array gives empty
 * triggers, and a zero or negative count adds nothing.
 */
fun deserializeUriList(byteArray: ByteArray?): ContentUriTriggers {
    val triggers = ContentUriTriggers()
    if (byteArray == null) {
        return triggers
    }
    try {
        ObjectInputStream(ByteArrayInputStream(byteArray)).use { inputStream ->
            val uriCount = inputStream.readInt()
            for (i in 0 until uriCount) {
                val uriString = inputStream.readUTF()
                val isTrigger = inputStream.readBoolean()
                triggers.add(Uri.parse(uriString), isTrigger)
            }
        }
    } catch (exception: IOException) {
        // On a truncated or malformed stream the exception is only printed, so any triggers added
        // before the failure are still returned.
        exception.printStackTrace()
    }
    return triggers
}

/**
 * With computeSize false the result is an item count. With it true the result is a pixel length
 * from the first view's decorated start to the last view's decorated end.
 */
fun countItemsBetween(
    state: RecyclerView.State,
    orientationHelper: OrientationHelper,
    firstVisibleView: View?,
    lastVisibleView: View?,
    layoutManager: RecyclerView.LayoutManager,
    computeSize: Boolean
): Int {
    if (layoutManager.childCount == 0 || state.itemCount == 0 || firstVisibleView == null || lastVisibleView == null) {
        return 0
    }
    if (!computeSize) {
        // The count is inclusive, so positions 3 and 7 give 5, in either order.
        return 1 + abs(layoutManager.getPosition(firstVisibleView) - layoutManager.getPosition(lastVisibleView))
    }
    val actualSpan = orientationHelper.getDecoratedEnd(lastVisibleView) - orientationHelper.getDecoratedStart(firstVisibleView)
    // The measured span is capped at the total space.
    return min(orientationHelper.totalSpace, actualSpan)
}


/**
 * Returns either the adapter position where the visible window starts or, with computeOffset true,
 * an estimated pixel offset scrolled so far. That estimate is the average item span times that
 * position, plus how far the first view's start sits before the padding start.
 */
fun calculateScrollOffset(
    state: RecyclerView.State,
    orientationHelper: OrientationHelper,
    firstVisibleView: View?,
    lastVisibleView: View?,
    layoutManager: RecyclerView.LayoutManager,
    computeOffset: Boolean,
    reverseLayout: Boolean
): Int {
    if (layoutManager.childCount == 0 || state.itemCount == 0 || firstVisibleView == null || lastVisibleView == null) {
        return 0
    }
    val start = min(layoutManager.getPosition(firstVisibleView), layoutManager.getPosition(lastVisibleView))
    val end = max(layoutManager.getPosition(firstVisibleView), layoutManager.getPosition(lastVisibleView))
    // With reverseLayout the position counts from the far end. For example, itemCount = 20 and end = 7
    // give 12. max(0, ...) keeps it from going negative.
    val startPosition = if (reverseLayout) max(0, state.itemCount - end - 1) else max(0, start)
    if (!computeOffset) {
        return startPosition
    }
    // abs keeps the span and the item count positive whichever of the two views comes first.
    val actualSpan = abs(orientationHelper.getDecoratedEnd(lastVisibleView) - orientationHelper.getDecoratedStart(firstVisibleView))
    val visibleItems = abs(layoutManager.getPosition(firstVisibleView) - layoutManager.getPosition(lastVisibleView)) + 1
    // This is the average span per item. A span of 500 over 5 items gives 100, so a startPosition
    // of 10 gives 1000 plus the first view's offset from startAfterPadding.
    val coef = actualSpan / visibleItems.toFloat()
    return (coef * startPosition + (orientationHelper.startAfterPadding - orientationHelper.getDecoratedStart(firstVisibleView))).roundToInt()
}

/**
 * Returns the full scroll range. That is the raw item count when computeExtent is false, or
 * otherwise a pixel estimate extrapolated from the visible views.
 */
fun calculateScrollDistance(
    state: RecyclerView.State,
    orientationHelper: OrientationHelper,
    firstVisibleView: View?,
    lastVisibleView: View?,
    layoutManager: RecyclerView.LayoutManager,
    computeExtent: Boolean
): Int {
    if (layoutManager.childCount == 0 || state.itemCount == 0 || firstVisibleView == null || lastVisibleView == null) {
        return 0
    }
    if (!computeExtent) {
        return state.itemCount
    }
    val actualSpan = orientationHelper.getDecoratedEnd(lastVisibleView) - orientationHelper.getDecoratedStart(firstVisibleView)
    val visibleItems = 1 + abs(layoutManager.getPosition(firstVisibleView) - layoutManager.getPosition(lastVisibleView))
    val coef = actualSpan / visibleItems.toFloat()
    // This is the same per-item estimate scaled to itemCount. For example, 100 per item with itemCount = 40
    // gives 4000, truncated instead of rounded.
    return (coef * state.itemCount).toInt()
}


/**
 * Cuts a centered aspectX:aspectY region from the bitmap. For 1920x1080 at 1:1 the source is
 * wider, so newWidth = 1080 and startX = (1920 - 1080) / 2 = 420, giving a 1080x1080 crop. A
 * bitmap already at the target ratio takes the else branch, where newHeight equals its height, and
 * comes back at full size.
 */
fun Bitmap.cropBitmapToAspect(aspectX: Int, aspectY: Int): Bitmap {
    val originalWidth = width.toFloat()
    val originalHeight = height.toFloat()
    val targetAspectRatio = aspectX.toFloat() / aspectY
    val originalAspectRatio = originalWidth / originalHeight
    var cropWidth = originalWidth
    var cropHeight = originalHeight
    var startXf = 0.0f
    var startYf = 0.0f
    if (originalAspectRatio > targetAspectRatio) {
        // Original bitmap is wider than target aspect ratio, crop width
        val newWidth = originalHeight * targetAspectRatio
        startXf = abs(originalWidth - newWidth) / 2
        cropWidth = newWidth
    } else {
        // Original bitmap is taller than target aspect ratio, crop height
        val newHeight = originalWidth / targetAspectRatio
        startYf = abs(originalHeight - newHeight) / 2
        cropHeight = newHeight
    }
    // Offsets and sizes are truncated to whole pixels, so fractional values such as 1079.9 drop to
    // the lower integer.
    val startX = startXf.toInt()
    val startY = startYf.toInt()
    val croppedBitmap = Bitmap.createBitmap(this, startX, startY, cropWidth.toInt(), cropHeight.toInt())
    return croppedBitmap
}

/**
 * Formats the value as zero-padded minutes:seconds with no hour field. For example, 125000 ms
 * gives 125 s and "02:05", and 3725000 ms gives "62:05". Integer division drops any remainder
 * below one second.
 */
fun formatDuration(durationMillis: Long): String {
    // Convert duration to seconds and then to minutes and seconds
    val durationSeconds = durationMillis / 1000
    val minutes = durationSeconds / 60
    val seconds = durationSeconds % 60
    return "%02d:%02d".format(minutes, seconds)
}

/**
 * Renders the receiver, read as epoch milliseconds, as two-digit day, month and year separated by
 * spaces, in the device's default time zone and locale.
 */
fun Long.formatDate(): String {
	val firstApiFormat = SimpleDateFormat("dd MM yy")
	return firstApiFormat.format(Date(this))
}

/**
 * Looks the column up by its plain name first; getColumnIndex returns -1 when the column is
 * absent.
 */
fun getColumnIndexSafe(cursor: Cursor, columnName: String): Int {
    val columnIndex = cursor.getColumnIndex(columnName)
    if (columnIndex >= 0) {
        return columnIndex
    }
    
    // Fall back to the backtick-quoted column name
    val escapedColumnName = "`$columnName`"
    // If the quoted name is also missing, getColumnIndexOrThrow throws IllegalArgumentException
    // instead of returning -1.
    return cursor.getColumnIndexOrThrow(escapedColumnName)
}

/**
 * On API 30 and later this takes the current window's bounds and subtracts the top and bottom
 * system bar insets. getInsetsIgnoringVisibility counts the bars even while they are hidden, so
 * the result does not change as they show or hide. Older versions return the display metrics
 * height with no inset subtraction.
 */
fun Context.getScreenHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insetsIgnoringVisibility = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        windowMetrics.bounds.height() - insetsIgnoringVisibility.top - insetsIgnoringVisibility.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

/**
 * Maps each texture to its id in list order, so index i of the array matches element i of the
 * list. An empty list gives an empty array.
 */
fun List<TextureId>.toIdArray(): IntArray {
    return this.map { it.id }.toIntArray()
}

/**
 * Width counterpart of getScreenHeight; it subtracts the left and right system bar insets on API
 * 30 and later.
 */
fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insetsIgnoringVisibility = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        windowMetrics.bounds.width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

/**
 * Follows the same steps as getScreenWidth and returns the same value.
 */
fun Context.getWindowWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insetsIgnoringVisibility = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        windowMetrics.bounds.width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

/**
 * Passing this as root with attachToRoot false applies the parent's layout params to the inflated
 * view without adding it, so the caller must add the view itself.
 */
fun ViewGroup.inflateView(layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Converts stored integer codes back to enums. The codes 0 for EXPONENTIAL and 1 for LINEAR must
 * stay fixed, because any other value throws.
 */
fun toBackoffPolicy(value: Int): BackoffPolicy {
    return when (value) {
        0 -> BackoffPolicy.EXPONENTIAL
        1 -> BackoffPolicy.LINEAR
        else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
    }
}

/**
 * Code 5 maps to TEMPORARILY_UNMETERED only on API 30 and later; on older devices it throws like
 * an unknown code.
 */
fun toNetworkType(value: Int): NetworkType {
    return when (value) {
        0 -> NetworkType.NOT_REQUIRED
        1 -> NetworkType.CONNECTED
        2 -> NetworkType.UNMETERED
        3 -> NetworkType.NOT_ROAMING
        4 -> NetworkType.METERED
        5 -> if (Build.VERSION.SDK_INT >= 30) NetworkType.TEMPORARILY_UNMETERED
             else throw IllegalArgumentException("Could not convert $value to NetworkType")
        else -> throw IllegalArgumentException("Could not convert $value to NetworkType")
    }
}

/**
 * Same scheme for the expedited-work quota policy: 0 and 1 are the only accepted codes.
 */
fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
    return when (value) {
        0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
        else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
    }
}

/**
 * Inverse of stateToInt below. Each code 0 to 5 here must match the value stateToInt gives for the
 * same state, or a stored state would read back as a different one.
 */
fun toWorkState(value: Int): WorkInfo.State {
    return when (value) {
        0 -> WorkInfo.State.ENQUEUED
        1 -> WorkInfo.State.RUNNING
        2 -> WorkInfo.State.SUCCEEDED
        3 -> WorkInfo.State.FAILED
        4 -> WorkInfo.State.BLOCKED
        5 -> WorkInfo.State.CANCELLED
        else -> throw IllegalArgumentException("Could not convert $value to State")
    }
}

/**
 * Reports whether tracing is on. While no reflective handle is cached, it tries Trace.isEnabled()
 * first. The two caught errors let devices lacking that method fall through to reading
 * TRACE_TAG_APP and calling isTagEnabled by reflection, and both results are cached in the
 * top-level variables.
 */
@SuppressLint("NewApi")
fun isTraceEnabled(): Boolean {
    try {
        if (isTagEnabledMethod == null) {
            return Trace.isEnabled()
        }
    } catch (ignored: NoSuchMethodError) {
    } catch (ignored: NoClassDefFoundError) {
    }

    var isTraceTagEnabled = false
    try {
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
        }
        // The receiver passed to invoke is null because isTagEnabled is static, and the returned
        // Object is cast to Boolean.
        isTraceTagEnabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (e: Exception) {
        // An exception thrown inside isTagEnabled is unwrapped and passed to the caller: a
        // RuntimeException as it is, anything else wrapped. Any other reflection failure is only
        // logged, and the function returns false.
        if (e is InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
    }
    return isTraceTagEnabled
}

/**
 * Builds an animator that moves the property through the points of the path. The null converter is
 * cast to a typed TypeConverter so that the overload taking a converter and a Path is chosen. With
 * no converter, the PointF values go straight to the property.
 */
fun <T> animateAlongPath(target: T, property: Property<T, PointF>, path: Path): ObjectAnimator {
    return ObjectAnimator.ofObject(target, property, null as TypeConverter<PointF, PointF>?, path)
}

/**
 * Rotates about the origin, then scales about the center, and renders a filtered copy.
 * createBitmap sizes the result to the transformed bounds, so a 90 degree turn of a 200x100 bitmap
 * at scale 1 gives 100x200.
 */
fun Bitmap.rotateAndScaleBitmap(rotationAngle: Float, scaleX: Float, scaleY: Float): Bitmap {
    val matrix = Matrix().apply {
        postRotate(rotationAngle)  
        postScale(scaleX, scaleY, width / 2f, height / 2f) 
    }

    val result = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true) 
    // The receiver is recycled here, so callers must use only the returned bitmap; when no
    // transform was needed createBitmap returns the receiver itself, which is kept.
    if (result !== this) this.recycle() 
    return result
}

/**
 * Inserts a MediaStore image record under DCIM and writes the bitmap into it as JPEG at quality
 * 100, returning the content uri as a string or null. RELATIVE_PATH needs API 29, hence the
 * TargetApi. The receiver is recycled on every path, success or failure, so the caller must not
 * use the bitmap after the call.
 */
@TargetApi(Build.VERSION_CODES.Q)
fun Bitmap.saveBitmapToGallery(context: Context, name: String): String? {
    val contentValues = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
    }

    val resolver = context.contentResolver
    val uri = try {
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw IOException("Failed to create new MediaStore record.")
    } catch (e: Exception) {
        // A null uri from insert is turned into an exception so that it shares this branch; no
        // record exists yet, so only the bitmap is recycled.
        recycle()  
        return null
    }

    try {
        resolver.openOutputStream(uri)?.use { outputStream ->
            val isSaved = compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            if (!isSaved) {
                throw IOException("Failed to save bitmap.")
            }
        } ?: throw IOException("Failed to open output stream.")
    } catch (e: Exception) {
        // A write failure removes the record it left empty and returns no uri.
        resolver.delete(uri, null, null)
        recycle()
        return null
    }

    recycle()  
    return uri.toString()
}

/**
 * Writes the bitmap as JPEG at quality 100 to path and returns path. The bitmap is recycled only
 * after the write; on IOException it stays usable and null is returned.
 */
fun Bitmap.saveBitmapToFile(path: String): String? {
    try {
        val outputStream = FileOutputStream(path)
        outputStream.use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
    recycle()
    return path
}

/**
 * Toast.makeText needs a thread with a Looper, normally the main thread.
 */
fun Context.showToast(text: String?) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Gives the integer code stored for a state, the inverse of toWorkState; the else branch throws
 * for any state not listed.
 */
fun WorkInfo.State.stateToInt(): Int {
    return when (this) {
        WorkInfo.State.ENQUEUED -> 0
        WorkInfo.State.RUNNING -> 1
        WorkInfo.State.SUCCEEDED -> 2
        WorkInfo.State.FAILED -> 3
        WorkInfo.State.BLOCKED -> 4
        WorkInfo.State.CANCELLED -> 5
        else -> throw IllegalArgumentException("Could not convert $this to int")
    }
}
