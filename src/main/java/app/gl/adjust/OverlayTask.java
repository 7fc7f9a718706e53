/*
 * Runnable that installs or removes a blend overlay on the renderer, starting from the overlay
 * texture id the native layer reports. With both a shader and an asset path, it stores the overlay
 * source, adds the BLEND snippet to the filter map, uploads the decoded asset into a new or
 * existing texture, and passes the id and intensity to applyOverlay. With an empty shader, it
 * deletes that texture, loads the no-overlay fragment source from assets, drops BLEND and passes
 * -1. Both branches then rebuild the program, and every run ends by requesting a redraw.
 */
package app.gl.adjust;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;
import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class OverlayTask implements Runnable {

    public final ImageGLView view;
    public final String overlayShader;
    public final String overlayPath;
    /**
     * Passed unchanged to applyOverlay in both branches, including the removal branch, where it
     * goes along with id -1.
     */
    public final float intensity;

    public OverlayTask(ImageGLView imageGLView, String overlayShader, String overlayPath, float intensity) {
        this.view = imageGLView;
        this.overlayShader = overlayShader;
        this.overlayPath = overlayPath;
        this.intensity = intensity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            ImageGLView imageGLView = this.view;
            String shader = this.overlayShader;
            String path = this.overlayPath;
            float intensity = this.intensity;
            Intrinsics.checkNotNullParameter(imageGLView, "this$0");
            ImageRenderer imageRenderer = imageGLView.renderer;
            Objects.requireNonNull(imageRenderer);
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            // A value of 0 or below is treated as meaning that no overlay texture exists yet.
            int textureOverlay = graphicJNI.getTextureOverlay();
            if (!(shader == null || shader.length() == 0)) {
                // Inside this branch only the path test matters; with a null or empty path nothing
                // is installed and run just requests a redraw.
                if (!(shader == null || shader.length() == 0) && !(path == null || path.length() == 0)) {
                    ShaderBuilder shaderBuilder = imageRenderer.configHelper;
                    Objects.requireNonNull(shaderBuilder);
                    Intrinsics.checkNotNullParameter(shader, "<set-?>");
                    shaderBuilder.overlaySource = shader;
                    if (ShaderSnippets.instance == null) {
                        ShaderSnippets.instance = new ShaderSnippets();
                    }
                    // Adds the BLEND entry from the shared snippet table, creating the table if
                    // needed, so the entry is in the filter map when buildShader runs below.
                    Helpers.copyMapEntry(ShaderSnippets.instance.colorSnippets, "BLEND", "DataGL.newInstance().map\u2026stType.BLEND.name]!!", shaderBuilder.filterMap, "BLEND");
                    Context context = imageRenderer.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    AssetManager assets = context.getAssets();
                    Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
                    Bitmap bitmap = null;
                    // An IOException while opening the asset leaves bitmap null; the texture is
                    // then left untouched, and applyOverlay still runs with the old id, which may
                    // be 0 or below.
                    try {
                        Intrinsics.checkNotNull(path);
                        InputStream open = assets.open(path);
                        Intrinsics.checkNotNullExpressionValue(open, "assetManager.open(filePath!!)");
                        bitmap = BitmapFactory.decodeStream(open);
                        open.close();
                    } catch (IOException ignored) {
                    }
                    if (bitmap != null) {
                        // no overlay texture yet: create one, otherwise overwrite it
                        if (textureOverlay <= 0) {
                            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                            // A recycled bitmap gives -1 and a failed glGenTextures gives 0, so
                            // applyOverlay receives a non-positive id either way, and a later run
                            // takes this create path again.
                            if (bitmap.isRecycled()) {
                                textureOverlay = -1;
                            } else {
                                int[] ids = new int[1];
                                GLES20.glGenTextures(1, ids, 0);
                                if (ids[0] == 0) {
                                    textureOverlay = 0;
                                } else {
                                    Helpers.uploadBitmapMipmapFull(3553, ids[0], 3553, 10241, 9987, 3553, 10240, 9729, 3553, 0, bitmap, 0,
                                            3553, 3553, 0);
                                    textureOverlay = ids[0];
                                }
                            }
                        } else {
                            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                            if (!bitmap.isRecycled()) {
                                // Reuploads the existing texture at the new bitmap's size.
                                Helpers.uploadBitmapMipmap(3553, textureOverlay, 3553, 0, bitmap, 0, 3553, 3553, 0);
                            }
                        }
                    }
                    graphicJNI.applyOverlay(textureOverlay, intensity);
                    ShaderBuilder programBuilder = imageRenderer.configHelper;
                    graphicJNI.initProgram(programBuilder.vertexShader, programBuilder.buildShader());
                }
            } else {
                // The current id is deleted even when no texture was created; glDeleteTextures
                // ignores a zero name.
                int[] textureIds = {textureOverlay};
                Intrinsics.checkNotNullParameter(textureIds, "textureIds");
                GLES20.glDeleteTextures(1, textureIds, 0);
                GLES20.glFlush();
                ShaderBuilder shaderBuilder = imageRenderer.configHelper;
                Context context = imageRenderer.context;
                StringBuilder sb = Helpers.createContextBuilderChecked(context, "context", "glsl/frag_overlay_none.glsl", "path");
                InputStream open = Helpers.openAssetChecked(context, "glsl/frag_overlay_none.glsl", "context.assets.open(path)");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open, StandardCharsets.UTF_8));
                try {
                    String readLine = bufferedReader.readLine();
                    while (readLine != null) {
                        readLine = Helpers.appendAndReadLine(sb, readLine, bufferedReader, "\n");
                    }
                } finally {
                    bufferedReader.close();
                }
                String shaderSource = sb.toString();
                Intrinsics.checkNotNullExpressionValue(shaderSource, "sb.toString()");
                Objects.requireNonNull(shaderBuilder);
                Intrinsics.checkNotNullParameter(shaderSource, "<set-?>");
                shaderBuilder.overlaySource = shaderSource;
                // Removing BLEND undoes the copy made by the install branch, so the rebuilt
                // program no longer draws on that entry, and -1 is the id then handed to
                // applyOverlay.
                shaderBuilder.filterMap.remove("BLEND");
                textureOverlay = -1;
                graphicJNI.applyOverlay(textureOverlay, intensity);
                ShaderBuilder programBuilder = imageRenderer.configHelper;
                graphicJNI.initProgram(programBuilder.vertexShader, programBuilder.buildShader());
            }
            imageGLView.requestRender();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions from run() without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the caught Throwable is thrown unchanged; the
        // RuntimeException return type only lets run write throw rethrow(...).
        throw (T) thrown;
    }
}
