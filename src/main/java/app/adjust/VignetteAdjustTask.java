package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.curve.ShaderBuilder;
import app.gl.adjust.ShaderSnippets;
import app.util.helpers.Helpers;

import java.util.HashMap;

/** Video-editor vignette adjustment: stores the value, adds its snippet once, rebuilds the shader. */
public final class VignetteAdjustTask implements Runnable {
    public final VideoView videoView;

    public final float value;

    public VignetteAdjustTask(VideoView videoView, float value) {
        this.videoView = videoView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        if (!filterState.shaderSource.filterMap.containsKey("VIGNETTE")) {
            HashMap<String, String> hashMap = filterState.shaderSource.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "VIGNETTE", "ShaderSnippets.instance.colorSnippets[VIGNETTE]", hashMap, "VIGNETTE");
        }
        filterState.settings.vignette = value;
        ShaderProgram program = filterState.program;
        if (program != null) {
            ShaderBuilder shaderBuilder = filterState.shaderSource;
            program.setupProgram(shaderBuilder.vertexShader, shaderBuilder.buildVideoShader(), filterState.filters.size());
        }
        videoView.requestRender();
    }
}
