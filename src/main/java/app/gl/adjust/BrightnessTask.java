/*
 * Runnable that applies a brightness value through the view's renderer. If the renderer's filter
 * map has no BRIGHTNESS entry, it copies that entry from the shared ShaderSnippets table, creating
 * the table on first use, and rebuilds the native program from the shader builder. It then passes
 * the value to the native brightness call and requests a redraw.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;
import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BrightnessTask implements Runnable {

    public final ImageGLView view;
    public final float value;

    public BrightnessTask(ImageGLView imageGLView, float value) {
        this.view = imageGLView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageGLView imageGLView = this.view;
        float value = this.value;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        ImageRenderer imageRenderer = imageGLView.renderer;
        // The program is rebuilt only while BRIGHTNESS is absent, so later calls with new values
        // skip relinking and only pass the value.
        if (!imageRenderer.configHelper.filterMap.containsKey("BRIGHTNESS")) {
            HashMap<String, String> hashMap = imageRenderer.configHelper.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets dataGL = ShaderSnippets.instance;
            Intrinsics.checkNotNull(dataGL);
            Helpers.copyMapEntry(dataGL.colorSnippets, "BRIGHTNESS", "DataGL.newInstance().map\u2026stType.BRIGHTNESS.name]!!", hashMap, "BRIGHTNESS");
            GraphicJNI graphicJNI = GraphicJNI.INSTANCE;
            ShaderBuilder shaderBuilder = imageRenderer.configHelper;
            graphicJNI.initProgram(shaderBuilder.vertexShader, shaderBuilder.buildShader());
        }
        GraphicJNI.INSTANCE.brightness(value);
        imageGLView.requestRender();
    }
}
