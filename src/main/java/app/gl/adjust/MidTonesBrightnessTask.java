/*
 * Applies mid-tone values to the owner's renderer under the "BRIGHTNESS" filter key. On first use
 * it adds that snippet to the pipeline's filterMap and rebuilds the GL program. On every run it
 * passes the red, green and blue values to balanceMidTones and requests a redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MidTonesBrightnessTask implements Runnable {
    public final ImageGLView owner;
    public final float redBalance;
    public final float greenBalance;
    public final float blueBalance;

    public MidTonesBrightnessTask(ImageGLView owner, float redBalance, float greenBalance, float blueBalance) {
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
        // The key check keeps the snippet from being added twice and limits the rebuild to the
        // first run; later runs only send new values.
        if (!imageRenderer.configHelper.filterMap.containsKey("BRIGHTNESS")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            // The snippet holder is made on first need and shared through its static field.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "BRIGHTNESS", "DataGL.newInstance().map\u2026stType.BRIGHTNESS.name]!!", filterMap, "BRIGHTNESS");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder filterPipeline = imageRenderer.configHelper;
            graphicJNI.initProgram(filterPipeline.vertexShader, filterPipeline.buildShader());
        }
        // This is the same native entry that BalanceMidTonesTask uses, called after any rebuild
        // here.
        GraphicJNI.INSTANCE.balanceMidTones(red, green, blue);
        imageGLView.requestRender();
    }
}
