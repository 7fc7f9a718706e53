package app.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.WindowManager
import app.camera.mix.CameraInfo
import e.util.getScreenHeight
import e.util.getScreenWidth
import java.io.Closeable
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds one camera at a time; initializeCamera and releaseCamera are meant to be paired, and the
 * fields below stay null until the coroutine in initializeCamera reaches them.
 */
class Camera2Controller(val context: Context) {
    var cameraDevice: CameraDevice? = null // Tham chiếu đến CameraDevice đang mở
    var backgroundThread: HandlerThread? = null // Luồng xử lí tác vụ nền (ví dụ: mở camera, tạo phiên chụp)
    var backgroundHandler: Handler? = null // Trình xử lí để thực thi các tác vụ trên backgroundThread
    var imageThread: HandlerThread? = null // Luồng xử lí tác vụ liên quan đến ảnh
    var imageHandler: Handler? = null // Trình xử lí để thực thi các tác vụ trên imageThread

    var cameraCharacteristics: CameraCharacteristics? = null // Đặc điểm của camera (ví dụ: hỗ trợ kích thước, fps)
    var captureSession: CameraCaptureSession? = null // Phiên chụp ảnh của camera
    var cameraScope: CoroutineScope? = null // Phạm vi coroutine để quản lý vòng đời của camera

    var selectedCamera: CameraInfo? = null // Thông tin về camera hiện tại đang được chọn
    var exposureCompensationStep: Rational? = null // Bước điều chỉnh EV hiện tại
    var exposureCompensationMin: Int? = null // Giá trị EV tối thiểu được hỗ trợ
    var exposureCompensationMax: Int? = null // Giá trị EV tối đa được hỗ trợ
    var frontFacing: Boolean = false // Cờ cho biết đang dùng camera trước hay sau

    var imageReader: ImageReader? = null // Bộ đọc ảnh để lấy ảnh chụp
    var flashEnabled: Boolean = false // Cờ bật/tắt đèn flash
    var captureRequestBuilder: CaptureRequest.Builder? = null // Trình xây dựng yêu cầu chụp ảnh
    var surfaceTexture: SurfaceTexture? = null // Bề mặt SurfaceTexture để hiển thị preview camera
    var previewSurface: Surface? = null // The preview Surface on surfaceTexture, released with the camera

    // Tổng hướng xoay giữa cảm biến camera và màn hình (0, 90, 180, 270 độ)
    var sensorOrientation: Int = 0

    /**
     * Resolved on first use only, so constructing the controller never touches the camera service.
     */
    val cameraManagerLazy: Lazy<CameraManager> = lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    var cameraList: ArrayList<CameraInfo> = ArrayList() // Khởi tạo danh sách để lưu trữ thông tin về các camera

    /**
     * Both start at 1 rather than 0 so the ratio in initializeCamera never divides by zero before
     * init overwrites them.
     */
    var viewWidth: Int = 1 // Chiều rộng của khung xem
    var viewHeight: Int = 1 // Chiều cao của khung xem

    // Tỷ lệ khung hình được chọn trong cài đặt, mặc định là 9:16
    var aspectRatioSetting: AspectRatio = AspectRatio.RATIO_9x16

    var previewSize: Size? = null // Kích thước của Preview



    data class CombinedCaptureResult(
        val image: Image, // Đối tượng Image chứa dữ liệu hình ảnh
        val metadata: CaptureResult, // Kết quả chụp ảnh từ Camera2 API
        val orientation: Int, // Hướng của hình ảnh (ví dụ: 0, 90, 180, 270 độ)
        val format: Int // Định dạng của hình ảnh (ví dụ: JPEG, YUV)
    ) : Closeable {
        // Triển khai phương thức close của Closeable
        override fun close() = image.close() // Đảm bảo tài nguyên Image được giải phóng
    }

    enum class AspectRatio {
        FULL_SCREEN,   // Chế độ toàn màn hình
        RATIO_SQUARE,  // Chế độ tỷ lệ vuông 1:1
        RATIO_3x4,     // Chế độ tỷ lệ 3:4
        RATIO_9x16     // Chế độ tỷ lệ 9:16
    }


    /**
     * Preview size starts as the full screen until chooseOptimalSize replaces it once a camera is
     * opened.
     */
    init {
        viewWidth = context.getScreenWidth()
        viewHeight = context.getScreenHeight()

        // Khởi tạo previewSize dựa trên kích thước màn hình
        previewSize = Size(viewWidth, viewHeight)
    }

    /**
     * Hàm chọn kích thước xem trước tối ưu từ danh sách các kích thước có sẵn.
     * @param choices Danh sách các kích thước có sẵn của camera.
     * @param surfaceWidth Chiều rộng của bề mặt xem trước.
     * @param surfaceHeight Chiều cao của bề mặt xem trước.
     * @param maxSize Kích thước ảnh chụp đã chọn, dùng để lấy tỷ lệ khung hình.
     * @return Kích thước tối ưu để sử dụng cho xem trước.
     */
    private fun chooseOptimalSize(
        choices: Array<Size>, // Danh sách kích thước có thể sử dụng
        surfaceWidth: Int, // Chiều rộng của bề mặt xem trước
        surfaceHeight: Int, // Chiều cao của bề mặt xem trước
        maxSize: Size // Kích thước ảnh chụp đã chọn
    ): Size {
        // Lấy hướng màn hình từ WindowManager
        val displayRotation = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.defaultDisplay?.rotation ?: Surface.ROTATION_0

        // Chuyển đổi hướng màn hình thành độ
        val displayOrientation = when (displayRotation) {
            // These degrees assume a portrait-natural display; with ROTATION_0 and a sensor at 90,
            // the total is (90 + 90 + 270) % 360 = 90.
            Surface.ROTATION_0 -> 90 // Portrait mặc định
            Surface.ROTATION_90 -> 0 // Landscape mặc định
            Surface.ROTATION_180 -> 270 // Portrait ngược
            Surface.ROTATION_270 -> 180 // Landscape ngược
            else -> displayRotation // Trường hợp không xảy ra
        }

        // Lấy hướng cảm biến của camera từ CameraCharacteristics
        val sensorOrientation =
            cameraCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

        // Tính tổng hướng xoay cần thiết
        val totalRotation = (sensorOrientation + displayOrientation + 270) % 360
        // Overwrites the field with the combined rotation, not the raw sensor value; later readers
        // of sensorOrientation get this total.
        this@Camera2Controller.sensorOrientation =
            totalRotation // Lưu trữ giá trị này để sử dụng sau

        // Xác định chiều rộng tối ưu
        val optimalWidth = if (totalRotation == 90 || totalRotation == 270) {
            // At 90 or 270 degrees the sensor is rotated against the screen, so sensor width lines
            // up with surface height.
            surfaceHeight // Đảo ngược khi camera ở chế độ landscape
        } else {
            surfaceWidth // Giữ nguyên khi camera ở chế độ portrait
        }

        // Tính tỷ lệ của kích thước tối đa
        val maxRatio = maxSize.height.toFloat() / maxSize.width
        // If no size matches the ratio, index 0 is returned unchecked; an empty choices array
        // throws here.
        var bestIndex = 0 // Chỉ số kích thước tối ưu tìm thấy
        var minDiff = Int.MAX_VALUE // Sai số nhỏ nhất ban đầu

        // Duyệt qua tất cả kích thước có sẵn
        choices.forEachIndexed { index, size ->
            // Kiểm tra nếu kích thước này có cùng tỷ lệ với kích thước tối đa
            if (size.width * maxRatio == size.height.toFloat()) {
                // Ratio matching uses exact float equality, so sizes whose ratio differs only by
                // rounding are skipped.
                val diff = abs(optimalWidth - size.width) // Tính sai số giữa chiều rộng tối ưu và chiều rộng hiện tại
                if (diff == 0) {
                    // An exact width match ends the search at once, even if later sizes also
                    // match.
                    return size // Trả về ngay nếu tìm thấy kích thước khớp hoàn toàn
                } else if (minDiff > diff) {
                    // Cập nhật nếu sai số hiện tại nhỏ hơn
                    bestIndex = index
                    minDiff = diff
                }
            }
        }

        // Trả về kích thước tối ưu tìm thấy
        return choices[bestIndex]
    }


    private fun getCameraManager(): CameraManager {
        // Lấy CameraManager từ đối tượng lazy, đảm bảo chỉ khởi tạo khi cần thiết.
        return cameraManagerLazy.value
    }

    /**
     * Hàm chọn phạm vi FPS thích hợp nhất cho camera.
     * @return Range<Int>? - Phạm vi FPS tối ưu hoặc null nếu không truy cập được camera.
     */
    private fun chooseFpsRange(): Range<Int>? {
        // Ranges whose upper bound is below 10 fps are passed over unless nothing else exists.
        val SUFFICIENT_FPS_FOR_BUFFERING =
            10 // Mốc FPS tối thiểu để đảm bảo chất lượng không bị đuối.
        var fpsRange: Range<Int>? = null // Biến lưu phạm vi FPS được chọn.

        // The !! below throws NullPointerException, which this catch does not handle, when
        // characteristics or the key are missing.
        try {
            // Lấy danh sách phạm vi FPS được hỗ trợ từ đặc điểm của camera.
            val candidateRanges =
                cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)!!

            // Duyệt qua danh sách phạm vi FPS hỗ trợ và tìm phạm vi tối ưu.
            candidateRanges.forEach { range ->
                val upper =
                    range.upper // Lấy giá trị FPS cao nhất từ phạm vi này.
                if (upper < SUFFICIENT_FPS_FOR_BUFFERING) return@forEach // Bỏ qua nếu FPS không đủ tiêu chuẩn.
                // Picks the range with the highest upper bound; on a tie the first one seen is
                // kept.
                if (fpsRange == null || upper > fpsRange!!.upper) {
                    fpsRange = range // Cập nhật phạm vi tối ưu nếu cần.
                }
            }

            // Nếu không tìm thấy phạm vi phù hợp, chọn phạm vi đầu tiên.
            if (fpsRange == null) {
                // Reached only when every range tops out under 10 fps; an empty array throws here.
                fpsRange = candidateRanges[0]
            }
        } catch (e: CameraAccessException) {
            // Xử lý ngoại lệ khi không thể truy cập đặc điểm camera.
            e.printStackTrace()
        }
        // Null only when a CameraAccessException was caught.
        return fpsRange // Trả về phạm vi FPS được chọn.
    }

    /**
     * Rebuilds the request from the shared builder so changes made to it take effect; does nothing
     * without a session, but throws if the builder is still null.
     */
    @Throws(CameraAccessException::class)
    fun updatePreviewRequest() {
        captureSession?.setRepeatingRequest(
            captureRequestBuilder!!.build(),
            null, null
        )
    }

    /**
     * Hàm lấy hướng xoay của camera dựa trên cảm biến.
     * @return Int - Hướng xoay của camera (theo độ).
     */
    fun getCameraOrientation(): Int {
        // Lấy hướng của cảm biến camera.
        val sensorOrientation =
            cameraCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

        // Hướng hiển thị luôn được coi là 0.
        val displayRotation = 0

        // Lấy hướng của camera (mặt trước hay mặt sau); giá trị này không tham gia phép tính.
        val sign = cameraCharacteristics!!.get(CameraCharacteristics.LENS_FACING)

        // Tính toán hướng xoay dựa trên cảm biến và hướng hiển thị.
        return (sensorOrientation + displayRotation + 360) % 360
    }

    /**
     * Khởi tạo và cấu hình các tài nguyên cần thiết để làm việc với camera.
     * Hàm này thực hiện các bước sau:
     * 1. Tạo luồng nền và handler để xử lý tác vụ nền.
     * 2. Tạo luồng nền riêng cho việc xử lý ảnh và handler tương ứng.
     * 3. Lấy danh sách các camera khả dụng.
     * 4. Chọn camera phù hợp dựa trên cấu hình.
     * 5. Thiết lập các phạm vi bù phơi sáng (EV compensation) nếu camera hỗ trợ.
     * 6. Xác định kích thước preview và tạo ImageReader để xử lý dữ liệu đầu ra.
     * 7. Tạo một phiên chụp (CameraCaptureSession) và bắt đầu yêu cầu xem trước.
     */
    fun initializeCamera() {
        // Tạo luồng nền để xử lý tác vụ nền như giao tiếp với camera.
        if (backgroundThread == null) {
            // Created once and reused across calls; releaseCamera clears it so the next call
            // starts a new thread.
            backgroundThread = HandlerThread("CameraBackground").also {
                it.start()
                backgroundHandler = Handler(it.looper) // Gắn handler vào luồng nền.
            }
        }

        // Tạo luồng riêng cho xử lý hình ảnh để giảm tải cho luồng nền chính.
        if (imageThread == null) {
            imageThread = HandlerThread("ImageBackground").also {
                it.start()
                imageHandler = Handler(it.looper) // Gắn handler vào luồng xử lý ảnh.
            }
        }

        // Tạo phạm vi coroutine để quản lý tài nguyên camera bất đồng bộ.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        cameraScope = scope

        scope.launch(Dispatchers.Main) {
            try {
                // Lấy danh sách camera khả dụng.
                cameraList = listCameras(getCameraManager())

                // Chọn camera dựa trên cấu hình (mặt trước hoặc mặt sau).
                selectedCamera = cameraList.firstOrNull {
                    // Cameras are chosen by the fixed ids "1" for front and "0" for back, not by
                    // LENS_FACING.
                    it.id == if (frontFacing) "1" else "0"
                }

                // Lấy thông tin cấu hình của camera được chọn.
                var cameraId = selectedCamera?.id ?: "0" // Mặc định là camera mặt sau nếu không có camera nào phù hợp.
                // Falls back to id "0", the back camera, when no camera has the requested id.
                cameraCharacteristics = getCameraManager().getCameraCharacteristics(cameraId)

                // Thiết lập các phạm vi bù phơi sáng (EV compensation) nếu được hỗ trợ.
                exposureCompensationStep = cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)
                // EV bounds are kept only when both the step and the range are reported; otherwise
                // they keep earlier values.
                if (exposureCompensationStep != null) {
                    val exposureCompensationRange =
                        cameraCharacteristics!!.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
                    if (exposureCompensationRange != null) {
                        exposureCompensationMin = exposureCompensationRange.lower
                        exposureCompensationMax = exposureCompensationRange.upper
                    }
                }

                // Lấy danh sách kích thước đầu ra hỗ trợ.
                val map = cameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val jpegSizes: Array<Size>? = map?.getOutputSizes(ImageFormat.JPEG)

                // Xác định kích thước tối ưu dựa trên tỷ lệ khung hình được chọn.
                val maxSize: Size = jpegSizes?.let {
                    // Ratios are width over height in sensor terms, so 9:16 becomes 16/9;
                    // RATIO_SQUARE falls to 1.
                    val targetRatio: Float = when (aspectRatioSetting) {
                        AspectRatio.FULL_SCREEN -> viewHeight.toFloat() / viewWidth
                        AspectRatio.RATIO_3x4 -> 4f / 3f
                        AspectRatio.RATIO_9x16 -> 16f / 9f
                        else -> 1f
                    }

                    // Picks the JPEG size whose ratio is nearest the target, ignoring resolution;
                    // the first found wins a tie.
                    val optimalSize = jpegSizes.minByOrNull { size ->
                        val ratio = size.width.toFloat() / size.height
                        abs(ratio - targetRatio)
                    }

                    // Fallback swaps the view sides so it is landscape like sensor sizes.
                    optimalSize ?: Size(viewHeight, viewWidth)
                } ?: Size(viewHeight, viewWidth)

                // Lấy danh sách kích thước hỗ trợ cho SurfaceTexture.
                val outputSizes = map?.getOutputSizes(SurfaceTexture::class.java)
                // Throws if the stream map is missing; maxSize supplies only the aspect ratio.
                previewSize = chooseOptimalSize(outputSizes!!, viewWidth, viewHeight, maxSize)

                // Tạo ImageReader để xử lý hình ảnh.
                val height = if (maxSize.height > 1024) {
                    1024
                } else {
                    maxSize.height
                }
                // The session only takes a supported JPEG size: the largest one of maxSize's ratio
                // that fits the height, else maxSize itself.
                val readerSize = jpegSizes?.filter {
                    it.height <= height && it.width * maxSize.height == it.height * maxSize.width
                }?.maxByOrNull { it.height } ?: maxSize
                // maxImages is 1, so each image must be closed before the next can be acquired.
                imageReader = ImageReader.newInstance(readerSize.width, readerSize.height, ImageFormat.JPEG, 1)

                // Mở camera để bắt đầu xử lý.
                cameraId = selectedCamera?.id ?: "0"
                // Suspends until DeviceStateCallback resumes with the opened device or an error.
                cameraDevice = suspendCancellableCoroutine { cont ->
                    getCameraManager().openCamera(cameraId, DeviceStateCallback(cont, cameraId), backgroundHandler)
                }

                // Requires surfaceTexture to be set before this point.
                val surface = Surface(surfaceTexture).also { previewSurface = it }
                surfaceTexture?.setDefaultBufferSize(
                    previewSize?.width ?: viewHeight, previewSize?.height ?: viewWidth
                )
                // Both targets must be given here; a request may only target surfaces the session
                // was built with.
                val surfaces = listOf(surface, imageReader!!.surface)

                // Tạo phiên chụp cho preview và ImageReader.
                val device = cameraDevice!!
                // Not cancellable: cancelling the scope does not abort the wait for onConfigured.
                captureSession = suspendCoroutine { cont ->
                    device.createCaptureSession(surfaces, CaptureSessionCallback(cont, device), backgroundHandler)
                }

                // Only the preview surface is a repeating target; the ImageReader gets frames only
                // from a separate request.
                captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)?.apply {
                    addTarget(surface)
                }
                captureRequestBuilder?.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                )

                // A null range is passed straight into the request.
                val fpsRange = chooseFpsRange()
                captureRequestBuilder?.set(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    fpsRange
                )
                captureSession?.setRepeatingRequest(
                    captureRequestBuilder!!.build(),
                    null,
                    imageHandler
                )

            } catch (e: CameraAccessException) {
                // Xử lý lỗi liên quan đến quyền truy cập camera.
                e.printStackTrace()
            }
        }
    }

    /**
     * Hàm giải phóng tài nguyên liên quan đến camera.
     * Bao gồm việc đóng CameraDevice, đóng CaptureSession, và giải phóng các tài nguyên liên quan.
     */
    fun releaseCamera() {
        // Đóng phiên chụp (CaptureSession) nếu tồn tại.
        captureSession?.close()

        // Đóng CameraDevice nếu tồn tại.
        cameraDevice?.close()

        // Đóng ImageReader nếu được khởi tạo.
        imageReader?.close()

        // The preview Surface is released once nothing renders into it.
        previewSurface?.release()

        // Nulled after closing so a later initializeCamera rebuilds everything.
        cameraDevice = null
        captureSession = null
        imageReader = null
        previewSurface = null

        // quitSafely then join waits for queued camera callbacks to finish before the handler is
        // dropped.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundHandler?.removeCallbacksAndMessages(null)
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        imageThread?.quitSafely()
        try {
            imageThread?.join()
            imageHandler?.removeCallbacksAndMessages(null)
            imageThread = null
            imageHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // Cancelled last, after the threads have stopped.
        cameraScope?.cancel()
    }

}
