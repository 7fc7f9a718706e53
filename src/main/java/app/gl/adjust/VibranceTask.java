/*
 * Applies a vibrance amount to the owner's renderer. The first run that finds no "VIBRANCE" key in
 * the pipeline's filterMap adds that snippet and rebuilds the GL program. Each run then sends the
 * amount to native code and asks for a redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VibranceTask implements Runnable {
    public final ImageGLView owner;
    public final float amount;

    public VibranceTask(ImageGLView owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        float value = amount;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // This guard means the snippet is added once and the program is rebuilt only on first use;
        // later runs only change the value.
        if (!imageRenderer.configHelper.filterMap.containsKey("VIBRANCE")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            // ShaderSnippets is built on first need and reused through its static field.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "VIBRANCE", "DataGL.newInstance().map\u2026justType.VIBRANCE.name]!!", filterMap, "VIBRANCE");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder filterPipeline = imageRenderer.configHelper;
            graphicJNI.initProgram(filterPipeline.vertexShader, filterPipeline.buildShader());
        }
        // Pushed after any rebuild, so it applies to the program now in place.
        GraphicJNI.INSTANCE.vibrance(value);
        imageGLView.requestRender();
    }
}
