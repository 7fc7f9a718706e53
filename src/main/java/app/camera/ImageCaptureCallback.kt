/*
 * Callback for one still capture. When the capture completes, it waits for the image on the queue
 * and detaches the image reader's listener. It then resumes the continuation with the image,
 * capture result, camera orientation and reader format, or with a TimeoutException.
 */
package app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import app.camera.Camera2Controller.CombinedCaptureResult
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Pairs a finished still capture with its image from the reader queue and resumes the waiting capture. */
class ImageCaptureCallback(
    private val controller: Camera2Controller,
    private val cont: Continuation<CombinedCaptureResult>,
    private val imageQueue: ArrayBlockingQueue<Image>
) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        super.onCaptureCompleted(session, request, result)
        val reader = controller.imageReader
        // Blocks the callback thread for up to five seconds while waiting for the image.
        val image = imageQueue.poll(IMAGE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        reader?.setOnImageAvailableListener(null, null)
        if (image == null || reader == null) {
            // Any image that did arrive is closed before failing, which returns its buffer to the
            // reader.
            image?.close()
            cont.resumeWithException(TimeoutException("No image arrived for the capture"))
            return
        }
        // On success the resumed caller owns the image and has to close it.
        cont.resume(CombinedCaptureResult(image, result, controller.getCameraOrientation(), reader.imageFormat))
    }

    companion object {
        private const val IMAGE_TIMEOUT_SECONDS = 5L
    }
}
