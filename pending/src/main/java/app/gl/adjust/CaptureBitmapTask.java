package app.gl.adjust;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import chii.imagegl.libjni.GraphicJNI;
import image.util.BitmapUtilsKt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

/**
 * Renders the current frame, reads it back into a bitmap and hands a vertically flipped copy to
 * the callback.
 */
public final class CaptureBitmapTask implements Runnable {
    public final ImageGLView owner;
    public final b.v.b.l_2 onResult;

    public CaptureBitmapTask(ImageGLView owner, b.v.b.l_2 onResult) {
        this.owner = owner;
        this.onResult = onResult;
    }
    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        b.v.b.l_2 callback = onResult;
        b.v.c.j_2.e(imageGLView, "this$0");
        b.v.c.j_2.e(callback, "$onResult");
        ImageRenderer imageRenderer = imageGLView.renderer;
        Objects.requireNonNull(imageRenderer);
        // Draws first so the read below sees the latest state.
        GraphicJNI.INSTANCE.draw();
        int width = imageRenderer.viewWidth;
        int height = imageRenderer.viewHeight;
        // Four bytes per pixel; for example, a 100x50 view needs 20000 bytes.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(width * height * 4);
        b.v.c.j_2.d(allocateDirect, "allocateDirect(width * height * 4)");
        allocateDirect.order(ByteOrder.LITTLE_ENDIAN);
        // 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE, matching the 4-byte layout of ARGB_8888.
        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, allocateDirect);
        // Rewinds so the copy starts at the first pixel.
        allocateDirect.rewind();
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        createBitmap.copyPixelsFromBuffer(allocateDirect);
        b.v.c.j_2.d(createBitmap, "bmp");
        // GL rows start at the bottom, so the image is flipped vertically before use.
        Bitmap flipped = BitmapUtilsKt.transform(createBitmap, 0.0f, 1.0f, -1.0f);
        // Only the unflipped source is recycled; the callback owns the flipped bitmap.
        createBitmap.recycle();
        callback.c(flipped);
    }
}
