/*
 * Runnable that applies a LIGHTS adjustment through the view's renderer. If the renderer's filter
 * map lacks the LIGHTS entry, it copies the entry from the shared ShaderSnippets table, creating
 * the table on first use, and rebuilds the native program from the shader builder. It then hands
 * the value to the native light call and requests a redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;
import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LightTask implements Runnable {

    public final ImageGLView view;
    public final float value;

    public LightTask(ImageGLView imageGLView, float value) {
        this.view = imageGLView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageGLView imageGLView = this.view;
        float value = this.value;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // Only the call that finds LIGHTS absent relinks the program; after that each call just
        // forwards its value.
        if (!imageRenderer.configHelper.filterMap.containsKey("LIGHTS")) {
            HashMap<String, String> hashMap = imageRenderer.configHelper.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets dataGL = ShaderSnippets.instance;
            Intrinsics.checkNotNull(dataGL);
            Helpers.copyMapEntry(dataGL.colorSnippets, "LIGHTS", "DataGL.newInstance().map\u2026AdjustType.LIGHTS.name]!!", hashMap, "LIGHTS");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder shaderBuilder = imageRenderer.configHelper;
            graphicJNI.initProgram(shaderBuilder.vertexShader, shaderBuilder.buildShader());
        }
        GraphicJNI.INSTANCE.light(value);
        imageGLView.requestRender();
    }
}
