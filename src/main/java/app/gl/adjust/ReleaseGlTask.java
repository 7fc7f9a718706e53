/*
 * The GL calls here need the renderer's context current on the running thread, and the native
 * release comes last, after the Java-side textures are gone.
 */
package app.gl.adjust;

import android.opengl.GLES20;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;
import e.util.BitmapUtilsKt;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Tears down GL resources: stops the renderer's scope, deletes the filter textures, then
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
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // Cancelling with a null cause stops the renderer's coroutines before any GL object is
        // deleted.
        CoroutineScopeKt.cancel(imageRenderer.scope, null);
        int[] textureIds = BitmapUtilsKt.toIdArray(imageRenderer.filterTextures);
        Intrinsics.checkNotNullParameter(textureIds, "textureIds");
        // All ids are deleted in one call; GL silently ignores zero ids and names that are not
        // textures.
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        // Flushing pushes the queued deletions out before the native state is released.
        GLES20.glFlush();
        GraphicJNI.INSTANCE.releaseGL();
    }
}
