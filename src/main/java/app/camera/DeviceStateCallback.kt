package app.camera

import android.hardware.camera2.CameraDevice
import android.util.Log
import app.camera.gl.FilterRenderer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Lớp xử lý các sự kiện liên quan đến trạng thái của thiết bị camera.
 * @param deviceContinuation CancellableContinuation để quản lý trạng thái bất đồng bộ của CameraDevice.
 * @param cameraId ID của camera cần theo dõi.
 */
class DeviceStateCallback(
    private val deviceContinuation: CancellableContinuation<CameraDevice>,
    private val cameraId: String
) : CameraDevice.StateCallback() {

    /**
     * Resumes the waiting open call; a second resume after the coroutine finished would throw
     * IllegalStateException.
     */
    override fun onOpened(device: CameraDevice) = deviceContinuation.resume(device)

    /**
     * Gọi khi camera bị ngắt kết nối (do lý do nào đó như camera đang được sử dụng bởi ứng dụng khác).
     * Ghi log cảnh báo để thông báo.
     * @param device CameraDevice bị ngắt kết nối.
     */
    override fun onDisconnected(device: CameraDevice) {
        Log.w(FilterRenderer::class.java.simpleName, "Camera $cameraId has been disconnected")
        // The device is of no further use; an open still waiting for it is cancelled, not left
        // suspended.
        device.close()
        deviceContinuation.cancel()
    }

    /**
     * Gọi khi xảy ra lỗi liên quan đến camera.
     * Xác định mã lỗi và thông báo tương ứng.
     * Nếu coroutine vẫn hoạt động, tiếp tục với ngoại lệ để báo lỗi.
     * @param device CameraDevice gặp lỗi.
     * @param error Mã lỗi liên quan (được mô tả trong CameraDevice).
     */
    override fun onError(device: CameraDevice, error: Int) {
        // Maps the CameraDevice error codes to short text; any other value reads as "Unknown".
        val msg = when (error) {
            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
            else -> "Unknown"
        }
        // The message carries both the numeric code and its text so logs stay readable.
        val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
        // Tiếp tục coroutine với ngoại lệ chỉ khi nó vẫn hoạt động.
        if (deviceContinuation.isActive) deviceContinuation.resumeWithException(exc)
    }
}
