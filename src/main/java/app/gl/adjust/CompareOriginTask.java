/*
 * Runnable that calls the native compareOriginImage and then requests a redraw of the view; a null
 * renderer makes Objects.requireNonNull throw first, so neither call happens.
 */
package app.gl.adjust;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CompareOriginTask implements Runnable {

    public final ImageGLView view;

    public CompareOriginTask(ImageGLView imageGLView) {
        this.view = imageGLView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageGLView imageGLView = this.view;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        Objects.requireNonNull(imageGLView.renderer);
        GraphicJNI.INSTANCE.compareOriginImage();
        imageGLView.requestRender();
    }
}
