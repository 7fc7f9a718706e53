package app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Lớp xử lý các sự kiện liên quan đến CameraCaptureSession.
 * @param sessionContinuation Continuation để quản lý trạng thái bất đồng bộ của phiên chụp.
 * @param cameraDevice CameraDevice được liên kết với phiên chụp.
 */
class CaptureSessionCallback(
    private val sessionContinuation: Continuation<CameraCaptureSession>,
    private val cameraDevice: CameraDevice
) : CameraCaptureSession.StateCallback() {

    /**
     * Hands the configured session back to the suspended caller.
     */
    override fun onConfigured(session: CameraCaptureSession) {
        sessionContinuation.resume(session)
    }

    /**
     * Gọi khi phiên chụp không thể được cấu hình.
     * Nếu xảy ra lỗi, tiếp tục với ngoại lệ để thông báo cho các phần khác của ứng dụng.
     * @param session Phiên chụp không cấu hình thành công.
     */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        // Resuming with an exception makes the suspended createCaptureSession call throw this in
        // initializeCamera.
        val exc = RuntimeException("Camera ${cameraDevice.id} session configuration failed")
        sessionContinuation.resumeWithException(exc)
    }
}
