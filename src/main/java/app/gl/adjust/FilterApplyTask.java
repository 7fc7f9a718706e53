/*
 * Runnable that installs or removes a lookup filter on the renderer. An empty shader frees every
 * filter texture and loads the no-filter fragment source from assets. A non-empty one brings the
 * renderer's filterTextures list into line with the given paths, making mipmapped textures from
 * images and row textures from .acv or .xmp tone curves, and then stores the shader. Every
 * successful run ends the same way: the id array goes to the native applyFilter, the program is
 * rebuilt from the shader builder, and a redraw is requested.
 */
package app.gl.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.camera.mix.TextureId;
import app.camera.mix.TextureType;
import app.curve.AssetLoader;
import app.curve.ShaderBuilder;
import app.curve.ToneCurve;
import e.util.BitmapUtilsKt;
import app.util.helpers.Helpers;
import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Runnable that installs a filter shader and its textures. A null or empty shader means no filter;
 * otherwise each path fills one slot in the renderer's filterTextures list.
 */
public final class FilterApplyTask implements Runnable {

    public final ImageGLView view;
    public final String filterShader;
    /**
     * Raw list whose elements are read as String asset paths; the position of each path sets the
     * slot its texture occupies, and so the order in which its id reaches applyFilter.
     */
    public final List texturePaths;

    public FilterApplyTask(ImageGLView imageGLView, String filterShader, List texturePaths) {
        this.view = imageGLView;
        this.filterShader = filterShader;
        this.texturePaths = texturePaths;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any Throwable, checked ones included, is passed unchanged through rethrow, so a failed
        // asset read propagates out of run.
        try {
            ImageGLView imageGLView = this.view;
            String shader = this.filterShader;
            List paths = this.texturePaths;
            Intrinsics.checkNotNullParameter(imageGLView, "this$0");
            ImageRenderer imageRenderer = imageGLView.renderer;
            Objects.requireNonNull(imageRenderer);
            TextureType imageType = TextureType.IMAGE;
            TextureType curveType = TextureType.CURVE;
            // An empty shader frees every filter texture and loads the no-filter fragment
            // shader from assets.
            if (shader == null || shader.length() == 0) {
                // Deletion is skipped for an empty list, and the clear afterwards keeps the list
                // in step with the ids just freed.
                if (!imageRenderer.filterTextures.isEmpty()) {
                    int[] textureIds = BitmapUtilsKt.toIdArray(imageRenderer.filterTextures);
                    Intrinsics.checkNotNullParameter(textureIds, "textureIds");
                    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                    GLES20.glFlush();
                }
                imageRenderer.filterTextures.clear();
                ShaderBuilder shaderBuilder = imageRenderer.configHelper;
                Context context = imageRenderer.context;
                StringBuilder sb = Helpers.createContextBuilderChecked(context, "context", "glsl/frag_filter_none.glsl", "path");
                InputStream open = Helpers.openAssetChecked(context, "glsl/frag_filter_none.glsl", "context.assets.open(path)");
                // Each line is handed to appendAndReadLine with a newline separator, and the next
                // line it returns drives the loop until end of stream; finally closes the reader
                // even if a read throws.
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
                // The loaded source goes through setFilterNone, the same setter the non-empty
                // branch uses for the given shader, so buildShader below works from it.
                shaderBuilder.setFilterNone(shaderSource);
            } else {
                // A shader with no paths keeps the shader but frees all textures, so applyFilter
                // then receives an empty id array.
                if (paths == null || paths.isEmpty()) {
                    if (!imageRenderer.filterTextures.isEmpty()) {
                        int[] textureIds = BitmapUtilsKt.toIdArray(imageRenderer.filterTextures);
                        Intrinsics.checkNotNullParameter(textureIds, "textureIds");
                        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                        GLES20.glFlush();
                    }
                    imageRenderer.filterTextures.clear();
                } else {
                    Iterator iterator = paths.iterator();
                    // index counts processed paths and ends equal to the path count, which the
                    // trim loop after the iteration uses as the new list size.
                    int index = 0;
                    while (iterator.hasNext()) {
                        // Example: with three old slots and paths [a.png, b.acv], slots 0 and 1
                        // are reused, index ends at 2, and the trim loop then deletes old slot 2.
                        int nextIndex = index + 1;
                        String path = (String) iterator.next();
                        // Slots that already exist are reused in place, and new slots are
                        // appended. If there are fewer paths than slots, the extra old slots are
                        // freed after the loop.
                        if (index < imageRenderer.filterTextures.size()) {
                            // reuse the texture already at this slot
                            TextureId textureId = imageRenderer.filterTextures.get(index);
                            Intrinsics.checkNotNullExpressionValue(textureId, "textureFilterIds[index]");
                            TextureId existing = textureId;
                            // .acv and .xmp files are tone curves, anything else is an image
                            if (!StringsKt.endsWith(path, ".acv", false) && !StringsKt.endsWith(path, ".xmp", false)) {
                                // An image path keeps the slot's id even if the slot held a curve;
                                // a null or recycled bitmap skips the upload, so the slot keeps
                                // its previous contents.
                                Bitmap bitmap = AssetLoader.INSTANCE.decodeAsset(imageRenderer.context, path);
                                if (bitmap != null) {
                                    int id = existing.id;
                                    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                                    if (!bitmap.isRecycled()) {
                                        Helpers.uploadBitmapMipmap(3553, id, 3553, 0, bitmap, 0, 3553, 3553, 0);
                                    }
                                }
                            } else {
                                ToneCurve toneCurve = new ToneCurve();
                                toneCurve.loadCurves(imageRenderer.context, path);
                                // A slot that held an image is replaced: its texture is deleted, a
                                // fresh one is generated for the curve, and the slot becomes a
                                // CURVE TextureId with the new id.
                                if (existing.type == imageType) {
                                    int[] textureIds = {existing.id};
                                    Intrinsics.checkNotNullParameter(textureIds, "textureIds");
                                    GLES20.glDeleteTextures(1, textureIds, 0);
                                    GLES20.glFlush();
                                    Intrinsics.checkNotNullParameter(toneCurve, "curveFilter");
                                    int[] ids = new int[1];
                                    GLES20.glGenTextures(1, ids, 0);
                                    ByteBuffer byteBuffer = Helpers.setupToneCurveTexture(3553, ids[0], toneCurve, 3553, 10241, 9729,
                                            3553, 10240, 9729, 3553, 10242, 33071, 3553, 10243, 33071);
                                    // The curve is uploaded as a texture 256 wide and 1 high.
                                    GLES20.glTexImage2D(3553, 0, 6408, 256, 1, 0, 6408, 5121, byteBuffer);
                                    byteBuffer.clear();
                                    int newId = ids[0];
                                    imageRenderer.filterTextures.set(index, new TextureId(newId, curveType));
                                } else {
                                    // A slot that already holds a curve keeps its id; the texture
                                    // is rebound and its 256-by-1 contents are overwritten with
                                    // the newly loaded curve.
                                    int id = existing.id;
                                    Intrinsics.checkNotNullParameter(toneCurve, "curveFilter");
                                    GLES20.glBindTexture(3553, id);
                                    ByteBuffer byteBuffer = toneCurve.toBuffer();
                                    GLES20.glTexImage2D(3553, 0, 6408, 256, 1, 0, 6408, 5121, toneCurve.toBuffer());
                                    byteBuffer.clear();
                                }
                            }
                        } else if (!StringsKt.endsWith(path, ".acv", false) && !StringsKt.endsWith(path, ".xmp", false)) {
                            // A decode that returns null still adds a slot, with id -1, so later
                            // slot indexes stay aligned with the path indexes.
                            Bitmap bitmap = AssetLoader.INSTANCE.decodeAsset(imageRenderer.context, path);
                            if (bitmap == null) {
                                imageRenderer.filterTextures.add(new TextureId(-1, imageType));
                            } else {
                                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                                int newId;
                                // A recycled bitmap gives -1 and a failed glGenTextures, which
                                // returns 0, gives 0; either value is still appended, so slot
                                // indexes stay aligned with path indexes.
                                if (bitmap.isRecycled()) {
                                    newId = -1;
                                } else {
                                    int[] ids = new int[1];
                                    GLES20.glGenTextures(1, ids, 0);
                                    if (ids[0] == 0) {
                                        newId = 0;
                                    } else {
                                        Helpers.uploadBitmapMipmapFull(3553, ids[0], 3553, 10241, 9987, 3553, 10240, 9729, 3553, 0, bitmap,
                                                0, 3553, 3553, 0);
                                        newId = ids[0];
                                    }
                                }
                                imageRenderer.filterTextures.add(new TextureId(newId, imageType));
                            }
                        } else {
                            // A new curve path generates a texture, fills it from the loaded curve
                            // and appends it as a CURVE entry.
                            ToneCurve toneCurve = new ToneCurve();
                            toneCurve.loadCurves(imageRenderer.context, path);
                            Intrinsics.checkNotNullParameter(toneCurve, "curveFilter");
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            ByteBuffer byteBuffer = Helpers.setupToneCurveTexture(3553, ids[0], toneCurve, 3553, 10241, 9729, 3553, 10240,
                                    9729, 3553, 10242, 33071, 3553, 10243, 33071);
                            GLES20.glTexImage2D(3553, 0, 6408, 256, 1, 0, 6408, 5121, byteBuffer);
                            byteBuffer.clear();
                            int newId = ids[0];
                            imageRenderer.filterTextures.add(new TextureId(newId, curveType));
                        }
                        index = nextIndex;
                    }
                    // Slots left over from a filter with more textures are freed, so only this
                    // filter's textures reach applyFilter.
                    while (imageRenderer.filterTextures.size() > index) {
                        // remove(index) shifts later entries down, so removing at the same index
                        // until the size matches drops every trailing slot.
                        int[] textureIds = {imageRenderer.filterTextures.remove(index).id};
                        GLES20.glDeleteTextures(1, textureIds, 0);
                    }
                }
                // The given shader is stored in both the with-paths and the no-paths case.
                imageRenderer.configHelper.setFilterNone(shader);
            }
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            // The ids go to applyFilter in slot order, including any -1 or 0 placeholders, and
            // initProgram then relinks with the builder's vertex shader and its newly built
            // fragment source.
            graphicJNI.applyFilter(BitmapUtilsKt.toIdArray(imageRenderer.filterTextures));
            ShaderBuilder shaderBuilder = imageRenderer.configHelper;
            graphicJNI.initProgram(shaderBuilder.vertexShader, shaderBuilder.buildShader());
            imageGLView.requestRender();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions from run() without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is; the
        // declared RuntimeException return type lets run write throw rethrow(...).
        throw (T) thrown;
    }
}
