package app.gl.adjust;

import android.opengl.GLES20;

import chii.imagegl.libjni.GraphicJNI;
import image.util.BitmapUtilsKt;

/**
 * Tears down GL resources: stops the renderer's scope, deletes the adjustment textures, then
 * releases the native GL state.
 */
public final class ReleaseGlTask implements Runnable {
    public final ImageGLView owner;

    public ReleaseGlTask(ImageGLView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        b.v.c.j_2.e(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        b.a.a.a.v0.m.n1.c.j(imageRenderer.scope, null, 1);
        int[] textureIds = BitmapUtilsKt.toTextureIds(imageRenderer.adjustments);
        b.v.c.j_2.e(textureIds, "textureIds");
        // Textures are deleted and flushed before releaseGL so the deletion reaches GL first.
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        GLES20.glFlush();
        GraphicJNI.INSTANCE.releaseGL();
    }
}
