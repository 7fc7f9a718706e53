/*
 * Sends one effect amount to native code and asks the owner to redraw. Unlike the filter tasks, it
 * neither adds a snippet nor rebuilds the GL program, so it works with the program already in
 * place.
 */
package app.gl.adjust;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ValueEffectTask implements Runnable {
    public final ImageGLView owner;
    public final float amount;

    public ValueEffectTask(ImageGLView owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        ImageGLView _imageGLView = owner;
        float value = amount;
        Intrinsics.checkNotNullParameter(_imageGLView, "this$0");
        ImageRenderer imageRenderer = _imageGLView.renderer;
        Objects.requireNonNull(imageRenderer);
        GraphicJNI.INSTANCE.applyValueEffect(value);
        _imageGLView.requestRender();
    }
}
