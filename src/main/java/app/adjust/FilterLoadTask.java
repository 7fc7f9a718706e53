/*
 * Runnable for the video view that swaps the renderer's filter. It deletes the previous filter
 * textures, loads one texture per path in texturePaths, stores the filter shader source, and
 * relinks the program with the new textures when a program exists. The renderer's filters list is
 * the shared state, and its order becomes the order of program.textureIds.
 */
package app.adjust;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import chii.imagegl.view.video.VideoView;

import app.camera.mix.TextureId;
import app.camera.mix.TextureType;
import app.curve.AssetLoader;
import app.curve.ShaderBuilder;
import app.curve.ToneCurve;
import app.util.helpers.Helpers;
import e.util.BitmapUtilsKt;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Video-editor filter: replaces the filter textures (images or .acv/.xmp curves) and shader, then rebuilds. */
public final class FilterLoadTask implements Runnable {
    public final VideoView videoView;
    public final String filterShader;
    public final List texturePaths;

    public FilterLoadTask(VideoView videoView, String filterShader, List texturePaths) {
        this.videoView = videoView;
        this.filterShader = filterShader;
        this.texturePaths = texturePaths;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer renderer = videoView.videoRenderer;
        ArrayList<TextureId> filters = renderer.filters;
        // Old GL textures are deleted and the list cleared first, so filters ends up holding only
        // this task's textures.
        if (!filters.isEmpty()) {
            int[] oldIds = BitmapUtilsKt.toIdArray(filters);
            GLES20.glDeleteTextures(oldIds.length, oldIds, 0);
            GLES20.glFlush();
            filters.clear();
        }
        // A null or empty shader selects the no-filter shader read from assets; texturePaths is
        // then ignored and filters stays empty.
        if (filterShader == null || filterShader.length() == 0) {
            renderer.shaderSource.setFilterNone(AssetLoader.INSTANCE.readText(renderer.context, "glsl/frag_filter_none.glsl"));
        } else {
            if (texturePaths != null) {
                for (Object item : texturePaths) {
                    // Each element must be a String; any other type throws ClassCastException.
                    String path = (String) item;
                    int[] ids = new int[1];
                    // Paths ending in .acv or .xmp are tone curves, uploaded as a 256x1 RGBA
                    // texture; every other path is decoded as an image.
                    if (path.endsWith(".acv") || path.endsWith(".xmp")) {
                        ToneCurve toneCurve = new ToneCurve();
                        toneCurve.loadCurves(renderer.context, path);
                        GLES20.glGenTextures(1, ids, 0);
                        ByteBuffer buffer = Helpers.setupToneCurveTexture(GLES20.GL_TEXTURE_2D, ids[0], toneCurve,
                                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR,
                                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR,
                                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE,
                                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                        filters.add(new TextureId(ids[0], TextureType.CURVE));
                    } else {
                        Bitmap bitmap = AssetLoader.INSTANCE.decodeAsset(renderer.context, path);
                        // An asset that can't be decoded adds no texture, so filters may hold
                        // fewer entries than texturePaths.
                        if (bitmap != null) {
                            GLES20.glGenTextures(1, ids, 0);
                            // Images get mipmapped minification (LINEAR_MIPMAP_LINEAR), while
                            // curves use plain LINEAR.
                            Helpers.uploadBitmapMipmapFull(GLES20.GL_TEXTURE_2D, ids[0],
                                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR,
                                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR,
                                    GLES20.GL_TEXTURE_2D, 0, bitmap, 0, GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_2D, 0);
                            filters.add(new TextureId(ids[0], TextureType.IMAGE));
                        }
                    }
                }
            }
            renderer.shaderSource.setFilterNone(filterShader);
        }
        ShaderProgram program = renderer.program;
        if (program != null) {
            // The texture ids and the count passed to setupProgram both come from filters, so they
            // stay in step with each other.
            program.textureIds = BitmapUtilsKt.toIdArray(filters);
            ShaderBuilder shaderBuilder = renderer.shaderSource;
            program.setupProgram(shaderBuilder.vertexShader, shaderBuilder.buildVideoShader(), filters.size());
        }
        videoView.requestRender();
    }
}
