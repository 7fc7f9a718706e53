/*
 * Runnable for the video view that applies the colour mix values to the renderer, replaces the
 * shader builder's extraSource with source built from mixList, rebuilds under the MIX_COLOR key
 * and redraws.
 */
package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.curve.ShaderBuilder;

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
        ShaderBuilder shaderBuilder = filterState.shaderSource;
        // Replaced on every run rather than appended, so extraSource reflects only the latest
        // mixList.
        shaderBuilder.extraSource = shaderBuilder.buildMixShader(mixList);
        filterState.rebuildWithSnippet("MIX_COLOR");
        videoView.requestRender();
    }
}
