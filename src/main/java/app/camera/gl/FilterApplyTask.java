/*
 * Rebuilds the camera filter's GL state from a shader source, LUT paths and a list of Bitmap or
 * ToneCurve items. It stores the source and paths on the renderer and regenerates the vertex and
 * fragment shader text in the pipeline's config. It then matches each item index to a slot in
 * renderer.textures, reusing existing slots and creating new ones past the end. Finally it
 * republishes the texture ids to the config and rebuilds the program. The GLES20 calls need the
 * surface's GL context to be current on the thread that runs this.
 */
package app.camera.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.curve.ShaderSource;
import app.curve.ToneCurve;
import app.camera.mix.TextureId;
import app.camera.mix.TextureType;
import app.util.helpers.Helpers;

import chii.imagegl.view.camera.CameraSurfaceGL;

import com.alvedex.retrocam.vintagecamera.R;

import e.util.BitmapUtilsKt;

import kotlin.collections.ArraysKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FilterApplyTask implements Runnable {
    /**
     * Copied into renderer.lutPaths, replacing whatever the renderer held.
     */
    public final List filterPaths;
    /**
     * Item i drives texture slot i. Bitmaps become image textures, and ToneCurves become 256×1
     * lookup textures.
     */
    public final ArrayList filterItems;
    public final CameraSurfaceGL surface;
    /**
     * Becomes renderer.filterSource, which ShaderSource.buildFragmentShader turns into the
     * fragment shader.
     */
    public final String shaderSource;

    public FilterApplyTask(CameraSurfaceGL cameraSurfaceGLRender, String shaderSource, List filterPaths, ArrayList filterItems) {
        this.surface = cameraSurfaceGLRender;
        this.shaderSource = shaderSource;
        this.filterPaths = filterPaths;
        this.filterItems = filterItems;
    }

    @Override
    public final void run() {
        CameraSurfaceGL cameraSurfaceGLRender = this.surface;
        List<String> paths = this.filterPaths;
        ArrayList<Object> items = this.filterItems;
        FilterRenderer renderer = cameraSurfaceGLRender.renderer;
        TextureType curveType = TextureType.CURVE;
        TextureType imageType = TextureType.IMAGE;
        // Without a pipeline, nothing is stored or uploaded, and the source and paths are dropped.
        if (renderer.filterPipeline != null) {
            renderer.filterSource = this.shaderSource;
            renderer.lutPaths.clear();
            renderer.lutPaths.addAll(paths);
            CameraDrawer cameraDrawer = renderer.filterPipeline;
            CameraConfig cameraConfig = cameraDrawer.getCameraConfigure();
            // Both shader sources are regenerated on every run. The createProgram call at the end
            // compiles them.
            cameraConfig.setVertexShaderSource(ShaderSource.readRawResource(renderer.activity, R.raw.vertex_shader));
            cameraConfig.setFragmentShaderSource(ShaderSource.buildFragmentShader(renderer.activity, renderer.filterSource));
            // A null item list counts as zero textures.
            cameraConfig.textureFilterCount = items == null ? 0 : items.size();
            // Emptied here and refilled only after the textures are rebuilt, so stale ids are
            // never kept alongside new ones.
            cameraConfig.textureFilterIds.clear();
            if (items == null || items.isEmpty()) {
                // With no items, every GL texture the renderer holds is deleted and the list is
                // emptied, so the next run creates all slots from scratch.
                int[] textureIds = BitmapUtilsKt.toIdArray(renderer.textures);
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                GLES20.glFlush();
                renderer.textures.clear();
                cameraConfig.textureFilterIds.clear();
            } else {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    // Slots below the current texture count are reused. Indices past the end get
                    // new textures appended, so list order always follows item order.
                    if (i < renderer.textures.size()) {
                        // Reuse the texture already allocated for this slot
                        TextureId textureId = renderer.textures.get(i);
                        Object item = items.get(i);
                        if (item instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) item;
                            int id = textureId.id;
                            // A recycled bitmap is skipped, and the slot keeps its previous
                            // contents.
                            if (!bitmap.isRecycled()) {
                                Helpers.uploadBitmapMipmap(GLES20.GL_TEXTURE_2D, id, GLES20.GL_TEXTURE_2D, 0, bitmap, 0,
                                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_2D, 0);
                            }
                        } else if (item instanceof ToneCurve) {
                            // An image slot is not reshaped for curve data. It is deleted and
                            // replaced by a fresh id, and set() keeps the new texture at index i.
                            if (textureId.type == imageType) {
                                // The slot held an image texture: replace it with a new curve texture
                                int[] oldIds = {textureId.id};
                                GLES20.glDeleteTextures(1, oldIds, 0);
                                GLES20.glFlush();
                                ToneCurve toneCurve = (ToneCurve) item;
                                int[] newIds = new int[1];
                                GLES20.glGenTextures(1, newIds, 0);
                                ByteBuffer buffer = Helpers.setupToneCurveTexture(GLES20.GL_TEXTURE_2D, newIds[0], toneCurve,
                                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR,
                                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR,
                                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE,
                                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                                // 256×1 RGBA is 1024 bytes, one texel per input level 0..255. This
                                // matches the size ToneCurve.toBuffer produces.
                                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                                        GLES20.GL_UNSIGNED_BYTE, buffer);
                                ((Buffer) buffer).clear();
                                renderer.textures.set(i, new TextureId(newIds[0], curveType));
                            } else {
                                ToneCurve toneCurve = (ToneCurve) item;
                                // The slot already holds a curve texture, so it is bound and its
                                // data is respecified in place without new parameters.
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId.id);
                                ByteBuffer buffer = toneCurve.toBuffer();
                                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                                        GLES20.GL_UNSIGNED_BYTE, toneCurve.toBuffer());
                                ((Buffer) buffer).clear();
                            }
                        }
                    } else {
                        Object item = items.get(i);
                        if (item instanceof Bitmap) {
                            ArrayList<TextureId> textures = renderer.textures;
                            Bitmap bitmap = (Bitmap) item;
                            int newId;
                            // A recycled bitmap still gets an entry (id -1) so that textures[i]
                            // stays aligned with items[i].
                            if (bitmap.isRecycled()) {
                                newId = -1;
                            } else {
                                int[] ids = new int[1];
                                GLES20.glGenTextures(1, ids, 0);
                                // If glGenTextures yields 0, id 0 is recorded and nothing is
                                // uploaded, again keeping one entry per item.
                                if (ids[0] == 0) {
                                    newId = 0;
                                } else {
                                    // Uploaded with mipmaps, a LINEAR_MIPMAP_LINEAR min filter and
                                    // a LINEAR mag filter.
                                    Helpers.uploadBitmapMipmapFull(GLES20.GL_TEXTURE_2D, ids[0],
                                            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR,
                                            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR,
                                            GLES20.GL_TEXTURE_2D, 0, bitmap, 0, GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_2D, 0);
                                    newId = ids[0];
                                }
                            }
                            textures.add(new TextureId(newId, imageType));
                        } else if (item instanceof ToneCurve) {
                            ArrayList<TextureId> textures = renderer.textures;
                            ToneCurve toneCurve = (ToneCurve) item;
                            int[] ids = new int[1];
                            GLES20.glGenTextures(1, ids, 0);
                            // Curve textures use linear filtering and clamp to edge in both
                            // directions, so lookups at levels 0 and 255 do not wrap.
                            ByteBuffer buffer = Helpers.setupToneCurveTexture(GLES20.GL_TEXTURE_2D, ids[0], toneCurve,
                                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR,
                                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR,
                                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE,
                                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                                    GLES20.GL_UNSIGNED_BYTE, buffer);
                            ((Buffer) buffer).clear();
                            // The entry is tagged CURVE so that a later run with a curve at this
                            // index updates it in place.
                            textures.add(new TextureId(ids[0], curveType));
                        }
                    }
                }
                // Runs once after the loop, so each texture id is added a single time.
                cameraConfig.textureFilterIds.addAll(ArraysKt.toList(BitmapUtilsKt.toIdArray(renderer.textures)));
            }
            // The pipeline is read again and checked before building the program from the new
            // shader sources.
            CameraDrawer cameraDrawer2 = renderer.filterPipeline;
            if (cameraDrawer2 != null) {
                cameraDrawer2.createProgram();
            }
        }
    }
}
