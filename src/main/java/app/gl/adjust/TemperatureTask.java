/*
 * Runnable that applies a temperature value through the view's renderer. When the renderer's
 * filter map has no TEMPERATURE entry, it copies that entry from the shared ShaderSnippets table,
 * creating the table on first use, and relinks the native program from the shader builder. The
 * value is then passed to the native temperature call and a redraw is requested.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;
import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TemperatureTask implements Runnable {

    public final ImageGLView view;
    public final float value;

    public TemperatureTask(ImageGLView imageGLView, float value) {
        this.view = imageGLView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageGLView imageGLView = this.view;
        float value = this.value;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // The rebuild runs only while TEMPERATURE is missing, so repeated calls skip relinking and
        // only pass the new value.
        if (!imageRenderer.configHelper.filterMap.containsKey("TEMPERATURE")) {
            HashMap<String, String> hashMap = imageRenderer.configHelper.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets dataGL = ShaderSnippets.instance;
            Intrinsics.checkNotNull(dataGL);
            Helpers.copyMapEntry(dataGL.colorSnippets, "TEMPERATURE", "DataGL.newInstance().map\u2026tType.TEMPERATURE.name]!!", hashMap, "TEMPERATURE");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder shaderBuilder = imageRenderer.configHelper;
            graphicJNI.initProgram(shaderBuilder.vertexShader, shaderBuilder.buildShader());
        }
        GraphicJNI.INSTANCE.temperature(value);
        imageGLView.requestRender();
    }
}
