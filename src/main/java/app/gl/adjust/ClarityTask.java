/*
 * Applies a clarity amount to the owner's renderer. On the first run with no "CLARITY" key in the
 * pipeline's filterMap, it adds that snippet and rebuilds the GL program. Every run then sends the
 * amount to native code and asks the view to redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ClarityTask implements Runnable {
    public final ImageGLView owner;
    public final float amount;

    public ClarityTask(ImageGLView owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }
    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        float value = amount;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // The key check stops the snippet from being added twice and limits the program rebuild to
        // first use; later runs only change the value.
        if (!imageRenderer.configHelper.filterMap.containsKey("CLARITY")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            // ShaderSnippets is created lazily and shared through its static field.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "CLARITY", "DataGL.newInstance().map\u2026djustType.CLARITY.name]!!", filterMap, "CLARITY");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder filterPipeline = imageRenderer.configHelper;
            graphicJNI.initProgram(filterPipeline.vertexShader, filterPipeline.buildShader());
        }
        // Sent after any rebuild, so it follows the current program.
        GraphicJNI.INSTANCE.clarity(value);
        imageGLView.requestRender();
    }
}
