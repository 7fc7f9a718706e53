package app.host

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Range
import android.util.Rational
import android.util.Size
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.time.Duration

/** The host's part for the tests and the start: MediaStore, cameras "0" (back) and "1" (front) with [jpegSizes], permissions. */
object TestHost {
    private const val BLOB = 0x21 // the HAL format behind ImageFormat.JPEG

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun install(grant: Boolean = true, jpegSizes: List<Size> = listOf(Size(640, 480), Size(640, 360))) {
        AppPreferences.instance = null // the app's singleton outlives each test's application
        // Each test starts with no recorded deletes.
        GlDeletes.calls.clear()
        // Registered under "media", MediaStore's authority, so the app's resolver calls reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val cameras = shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK)
                set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30)))
                set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 3))
                set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-6, 6))
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .apply { jpegSizes.forEach { addOutputSize(BLOB, it) } }.build())
            }
            // Id "0" is the back camera and "1" the front one.
            cameras.addCamera(id, characteristics)
        }
        // grant false leaves the permissions denied, for tests of that path.
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /** Adds a solid-colour JPEG to the MediaStore stand-in. */
    fun addImage(name: String, color: Int = Color.RED, album: String = "DCIM/Camera"): Uri =
        MediaStoreProvider.addImage(app, album, name, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })

    /** Runs the main looper and its clock in 10 ms steps (with real time for other threads) until [done] holds or [timeoutMs] of clock has passed. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        // The default 5000 ms gives 500 rounds.
        repeat((timeoutMs / 10).toInt()) {
            if (done()) return true
            // A real sleep lets other threads make progress, then the main looper's clock advances
            // 10 ms.
            Thread.sleep(10)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // One last check, so a condition met in the final step still counts.
        return done()
    }
}
