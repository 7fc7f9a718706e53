/*
 * Applies a per-channel highlight balance to the owner's renderer. The first run that finds no
 * "BALANCE_HIGHLIGHT" entry in the pipeline's filterMap adds the matching snippet. It then
 * rebuilds the GL program from the pipeline's vertex shader and its freshly built fragment source.
 * Every run then sends the red, green and blue values to native code and asks the view to redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BalanceHighlightTask implements Runnable {
    public final ImageGLView owner;
    public final float redBalance;
    public final float greenBalance;
    public final float blueBalance;

    public BalanceHighlightTask(ImageGLView owner, float redBalance, float greenBalance, float blueBalance) {
        this.owner = owner;
        this.redBalance = redBalance;
        this.greenBalance = greenBalance;
        this.blueBalance = blueBalance;
    }

    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        float red = redBalance;
        float green = greenBalance;
        float blue = blueBalance;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // Guarding on the key means the snippet is added once and the program is rebuilt only on
        // first use; later runs just send new values, which is far cheaper.
        if (!imageRenderer.configHelper.filterMap.containsKey("BALANCE_HIGHLIGHT")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            // The shared ShaderSnippets holder is created on first need and reused through its
            // static field afterwards.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "BALANCE_HIGHLIGHT", "DataGL.newInstance().map\u2026BALANCE_HIGHLIGHT.name]!!", filterMap, "BALANCE_HIGHLIGHT");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder filterPipeline = imageRenderer.configHelper;
            graphicJNI.initProgram(filterPipeline.vertexShader, filterPipeline.buildShader());
        }
        // The values are sent after any rebuild in this run, in red, green, blue order.
        GraphicJNI.INSTANCE.balanceHighLight(red, green, blue);
        imageGLView.requestRender();
    }
}
