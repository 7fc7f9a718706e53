/*
 * Applies a temperature value to a video view when run is called. The temperature snippet is added
 * to the shader source map on the first run. The value is then stored in the shared settings, the
 * program is rebuilt if one exists, and a frame is requested.
 */
package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.curve.ShaderBuilder;
import app.gl.adjust.ShaderSnippets;
import app.util.helpers.Helpers;

import java.util.HashMap;

public final class TemperatureRunnable implements Runnable {
    public final VideoView videoView;

    /**
     * Copied into the temperature setting as given, without clamping or validation.
     */
    public final float value;

    public TemperatureRunnable(VideoView videoView, float value) {
        this.videoView = videoView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoView videoView = this.videoView;
        float f = this.value;
        int i = VideoView.DEFAULT_VALUE;
        FilterRenderer filterState = videoView.videoRenderer;
        // add the adjustment's shader snippet on first use
        if (!filterState.shaderSource.filterMap.containsKey("TEMPERATURE")) {
            HashMap<String, String> hashMap = filterState.shaderSource.filterMap;
            // The shared snippet holder is created here only if no earlier runnable made it.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            // Uses the same key as the check above, so once copied, the entry is not copied again
            // on later runs.
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "TEMPERATURE", "DataGL.newInstance().map\u2026tType.TEMPERATURE.name]!!", hashMap, "TEMPERATURE");
        }
        filterState.settings.temperature = f;
        ShaderProgram filterPipeline2 = filterState.program;
        // Rebuilding after both the map and the settings change means the rebuild sees the
        // temperature entry and the new value together.
        if (filterPipeline2 != null) {
            ShaderBuilder shaderBuilder = filterState.shaderSource;
            filterPipeline2.setupProgram(shaderBuilder.vertexShader, shaderBuilder.buildVideoShader(), filterState.filters.size());
        }
        videoView.requestRender();
    }
}
