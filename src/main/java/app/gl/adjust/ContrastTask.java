/*
 * Runnable that applies a contrast value through the view's renderer. When CONTRAST is missing
 * from the renderer's filter map, it copies that entry from the shared ShaderSnippets table,
 * creating the table if needed, and relinks the native program from the shader builder. The value
 * then goes to the native contrast call and a redraw is requested.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;
import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ContrastTask implements Runnable {

    public final ImageGLView view;
    public final float value;

    public ContrastTask(ImageGLView imageGLView, float value) {
        this.view = imageGLView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageGLView imageGLView = this.view;
        float value = this.value;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // Relinking happens only on the call that finds CONTRAST absent; repeated calls just
        // forward the new value.
        if (!imageRenderer.configHelper.filterMap.containsKey("CONTRAST")) {
            HashMap<String, String> hashMap = imageRenderer.configHelper.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets dataGL = ShaderSnippets.instance;
            Intrinsics.checkNotNull(dataGL);
            Helpers.copyMapEntry(dataGL.colorSnippets, "CONTRAST", "DataGL.newInstance().map\u2026justType.CONTRAST.name]!!", hashMap, "CONTRAST");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder shaderBuilder = imageRenderer.configHelper;
            graphicJNI.initProgram(shaderBuilder.vertexShader, shaderBuilder.buildShader());
        }
        GraphicJNI.INSTANCE.contrast(value);
        imageGLView.requestRender();
    }
}
