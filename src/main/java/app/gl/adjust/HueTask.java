/*
 * Applies a hue amount to the owner's renderer. On the first run, when the pipeline's filterMap
 * lacks "HUE", it adds that snippet and rebuilds the GL program. Every run then passes the amount
 * to native code and requests a redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HueTask implements Runnable {
    public final ImageGLView owner;
    public final float amount;

    public HueTask(ImageGLView owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        float value = amount;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // Checking the key first keeps the snippet single and confines the costly program rebuild
        // to first use; later runs only change the value.
        if (!imageRenderer.configHelper.filterMap.containsKey("HUE")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            // ShaderSnippets is created lazily and kept in its static field for reuse.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "HUE", "DataGL.newInstance().map\u2026st[AdjustType.HUE.name]!!", filterMap, "HUE");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder filterPipeline = imageRenderer.configHelper;
            graphicJNI.initProgram(filterPipeline.vertexShader, filterPipeline.buildShader());
        }
        // Sent after any rebuild, so it follows the current program.
        GraphicJNI.INSTANCE.hue(value);
        imageGLView.requestRender();
    }
}
