/*
 * Applies a vignette amount to the owner's renderer. When the pipeline's filterMap has no
 * "VIGNETTE" key, the matching snippet is added and the GL program is rebuilt. Every run then
 * passes the amount to native code and requests a redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VignetteTask implements Runnable {
    public final ImageGLView owner;
    public final float amount;

    public VignetteTask(ImageGLView owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        float value = amount;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // Checking the key keeps the snippet single and limits the costly rebuild to the first
        // run; afterwards only the value is sent.
        if (!imageRenderer.configHelper.filterMap.containsKey("VIGNETTE")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            // The shared snippet holder is created lazily and kept in its static field.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "VIGNETTE", "DataGL.newInstance().map\u2026justType.VIGNETTE.name]!!", filterMap, "VIGNETTE");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder filterPipeline = imageRenderer.configHelper;
            graphicJNI.initProgram(filterPipeline.vertexShader, filterPipeline.buildShader());
        }
        // The value is sent after any rebuild done in this run.
        GraphicJNI.INSTANCE.vignette(value);
        imageGLView.requestRender();
    }
}
