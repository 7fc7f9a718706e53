/*
 * Renders one frame and reads its pixels back from the current GL framebuffer into a Bitmap sized
 * to the renderer's view. A transformed copy of that Bitmap is handed to the caller's callback.
 * Since it issues GL calls, run must execute where the renderer's GL context is current.
 */
package app.gl.adjust;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;
import e.util.BitmapUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

public final class CaptureBitmapTask implements Runnable {
    public final ImageGLView owner;
    public final Function1<Bitmap, Unit> onResult;

    public CaptureBitmapTask(ImageGLView owner, Function1<Bitmap, Unit> onResult) {
        this.owner = owner;
        this.onResult = onResult;
    }
    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        Function1<Bitmap, Unit> callback = onResult;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$onResult");
        ImageRenderer imageRenderer = imageGLView.renderer;
        Objects.requireNonNull(imageRenderer);
        // Drawing first makes the framebuffer hold the current adjustments before it is read.
        GraphicJNI.INSTANCE.draw();
        int width = imageRenderer.viewWidth;
        int height = imageRenderer.viewHeight;
        // Four bytes per pixel, matching ARGB_8888: a 1080 by 1920 view needs 8,294,400 bytes.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(width * height * 4);
        Intrinsics.checkNotNullExpressionValue(allocateDirect, "allocateDirect(width * height * 4)");
        allocateDirect.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, allocateDirect);
        // Rewind so copyPixelsFromBuffer starts from the first byte.
        allocateDirect.rewind();
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A zero width or height would already make createBitmap throw above.
        createBitmap.copyPixelsFromBuffer(allocateDirect);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "bmp");
        Bitmap flipped = BitmapUtilsKt.rotateAndScaleBitmap(createBitmap, 0.0f, 1.0f, -1.0f);
        // The source bitmap is recycled once the copy exists; only the copy reaches the callback.
        createBitmap.recycle();
        callback.invoke(flipped);
    }
}
