/*
 * Takes one still picture through the camera2 session held by the renderer's controller and hands
 * it back as a Bitmap. captureImage checks the camera objects and drains stale reader images. It
 * then installs a queue listener, submits a still-capture request and suspends until
 * ImageCaptureCallback resumes it with a combined result. Next it posts onFrameReady to the main
 * dispatcher and converts the result with FilterRenderer.imageToBitmap on the current thread. If
 * that yields a bitmap, it is posted to callback on main.
 */
package app.camera.gl

import android.graphics.Bitmap
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import app.camera.Camera2Controller.CombinedCaptureResult
import app.camera.ImageCaptureCallback
import app.camera.ImageQueueListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ArrayBlockingQueue
import kotlin.coroutines.suspendCoroutine

class CaptureImageContinuation(

    private val renderer: FilterRenderer,
    private val callback: (Bitmap) -> Unit
) {
    /**
     * The bitmap conversion runs inline after resuming, so this belongs off the main thread, as
     * launchCapture arranges; only the not-ready branch clears renderer.busy here.
     */
    suspend fun captureImage(){
        val res = renderer.cameraController
        if (res.cameraDevice == null || res.imageReader == null ||
            res.captureSession == null || res.backgroundHandler == null
        ) {
            // If the camera is not ready, nothing is captured and the next shutter tap may try again.
            renderer.busy = false
            return
        }
        // Suspends until ImageCaptureCallback resumes cont; nothing here resumes it otherwise.
        suspendCoroutine<CombinedCaptureResult> { cont ->
            while (res.imageReader!!.acquireNextImage()?.apply { close() } != null) {
                // discard old images, closed so their reader slots are free again
            }

            // Capacity-3 queue filled by ImageQueueListener on imageHandler and handed to
            // ImageCaptureCallback along with cont.
            val imageQueue = ArrayBlockingQueue<Image>(3)
            res.imageReader!!.setOnImageAvailableListener(
                ImageQueueListener(imageQueue), res.imageHandler
            )

            // The request targets only the reader's surface, so the still frame goes to imageQueue
            // and not to the preview.
            val builder = res.cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(res.imageReader!!.surface)
            builder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )

            // Orientation
            builder.set(CaptureRequest.JPEG_ORIENTATION, res.getCameraOrientation())

            // Capture callbacks run on backgroundHandler, separate from the imageHandler that
            // fills the queue.
            res.captureSession!!.capture(
                builder.build(),
                ImageCaptureCallback(res, cont, imageQueue),
                res.backgroundHandler
            )
        }.use { combinedResult ->
            renderer.scope?.launch(Dispatchers.Main) {
                // Both main-thread posts are skipped when renderer.scope is null.
                renderer.onFrameReady?.invoke()
            }
            // use closes combinedResult once this block ends, which is after the conversion; the
            // posted callback receives only the bitmap.
            val b = FilterRenderer.imageToBitmap(renderer, combinedResult)
            renderer.scope?.launch(Dispatchers.Main) {
                // A null bitmap means the conversion yielded nothing, and callback is not called.
                if (b != null) {
                    callback.invoke(b)
                }
            }
        }
    }
}

/** Starts captureImage in scope on the IO dispatcher; the form ResultDispatchTask (Java) calls. */
fun launchCapture(scope: CoroutineScope, renderer: FilterRenderer, callback: (Bitmap) -> Unit) {
    scope.launch(Dispatchers.IO) {
        CaptureImageContinuation(renderer, callback).captureImage()
    }
}
