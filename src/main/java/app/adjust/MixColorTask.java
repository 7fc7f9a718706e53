package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.curve.ShaderBuilder;
import app.gl.adjust.ShaderSnippets;
import app.util.helpers.Helpers;

import java.util.HashMap;
import java.util.List;

/** Video-editor colour mix: applies the shifts, regenerates the mixColor() source and rebuilds the shader. */
public final class MixColorTask implements Runnable {
    public final VideoView videoView;
    public final List mixList;
    public final List valueList;

    public MixColorTask(VideoView videoView, List mixList, List valueList) {
        this.videoView = videoView;
        this.mixList = mixList;
        this.valueList = valueList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        filterState.applyAdjustments(mixList, valueList);
        if (!filterState.shaderSource.filterMap.containsKey("MIX_COLOR")) {
            HashMap<String, String> hashMap = filterState.shaderSource.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "MIX_COLOR", "ShaderSnippets.instance.colorSnippets[MIX_COLOR]", hashMap, "MIX_COLOR");
        }
        ShaderBuilder shaderBuilder = filterState.shaderSource;
        shaderBuilder.extraSource = shaderBuilder.buildMixShader(mixList);
        ShaderProgram program = filterState.program;
        if (program != null) {
            program.setupProgram(shaderBuilder.vertexShader, shaderBuilder.buildVideoShader(), filterState.filters.size());
        }
        videoView.requestRender();
    }
}
