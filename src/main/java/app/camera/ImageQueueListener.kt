package app.camera

import android.media.Image
import android.media.ImageReader
import java.util.concurrent.ArrayBlockingQueue

/**
 * Lớp xử lý khi có ảnh mới sẵn sàng từ ImageReader.
 * @param imageQueue Hàng đợi để lưu trữ các ảnh được lấy từ ImageReader.
 */
class ImageQueueListener(
    private val imageQueue: ArrayBlockingQueue<Image>
) : ImageReader.OnImageAvailableListener {

    /**
     * Gọi khi có ảnh mới sẵn sàng để xử lý.
     * Đọc ảnh tiếp theo từ ImageReader và đưa vào hàng đợi.
     * @param reader ImageReader chứa ảnh mới.
     */
    override fun onImageAvailable(reader: ImageReader) {
        // Throws once the reader's maxImages are held and not closed.
        val image = reader.acquireNextImage()
        // add throws IllegalStateException when the bounded queue is full, rather than waiting or
        // dropping.
        imageQueue.add(image)
    }
}
