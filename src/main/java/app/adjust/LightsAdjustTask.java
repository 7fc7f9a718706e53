package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.camera.mix.RgbValue;
import app.curve.ShaderBuilder;
import app.gl.adjust.ShaderSnippets;
import app.util.helpers.Helpers;

import java.util.HashMap;

/** Video-editor shadow colour balance: stores red, green, blue, adds its snippet once, rebuilds the shader. */
public final class LightsAdjustTask implements Runnable {
    public final VideoView videoView;

    public final float red;

    public final float green;

    public final float blue;

    public LightsAdjustTask(VideoView videoView, float red, float green, float blue) {
        this.videoView = videoView;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        if (!filterState.shaderSource.filterMap.containsKey("BALANCE_SHADOW")) {
            HashMap<String, String> hashMap = filterState.shaderSource.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "BALANCE_SHADOW", "ShaderSnippets.instance.colorSnippets[BALANCE_SHADOW]", hashMap, "BALANCE_SHADOW");
        }
        RgbValue rgbValue = filterState.settings.balanceShadow;
        rgbValue.red = red;
        rgbValue.green = green;
        rgbValue.blue = blue;
        ShaderProgram program = filterState.program;
        if (program != null) {
            ShaderBuilder shaderBuilder = filterState.shaderSource;
            program.setupProgram(shaderBuilder.vertexShader, shaderBuilder.buildVideoShader(), filterState.filters.size());
        }
        videoView.requestRender();
    }
}
