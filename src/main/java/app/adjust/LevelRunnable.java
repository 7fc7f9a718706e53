/*
 * Applies red, green and blue level values to a video view when run is called. It adds the level
 * snippet to the renderer's shader source map if absent. It then changes the level settings object
 * in place, rebuilds the program from the updated source if a program exists, and requests a
 * frame. The steps run in the same order as in the balance runnables.
 */
package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.camera.mix.RgbValue;
import app.curve.ShaderBuilder;
import app.gl.adjust.ShaderSnippets;
import app.util.helpers.Helpers;

import java.util.HashMap;

public final class LevelRunnable implements Runnable {
    /**
     * View whose renderer is updated; run fails with a NullPointerException if this is null.
     */
    public final VideoView videoView;

    /**
     * The three channels are stored as given and copied into the level settings on run, with no
     * clamping here.
     */
    public final float red;

    public final float green;

    public final float blue;

    public LevelRunnable(VideoView videoView, float red, float green, float blue) {
        this.videoView = videoView;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoView videoView = this.videoView;
        float f = this.red;
        float f2 = this.green;
        float f3 = this.blue;
        int i = VideoView.DEFAULT_VALUE;
        FilterRenderer filterState = videoView.videoRenderer;
        // add the adjustment's shader snippet on first use
        if (!filterState.shaderSource.filterMap.containsKey("LEVEL")) {
            HashMap<String, String> hashMap = filterState.shaderSource.filterMap;
            // The snippet holder is created on first need and then shared through its static
            // field.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            // While the key is present, later runs skip this copy, so changing levels repeatedly
            // only rewrites the three channels.
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "LEVEL", "DataGL.newInstance().map\u2026[AdjustType.LEVEL.name]!!", hashMap, "LEVEL");
        }
        // This level object is separate from the balance objects used by the balance runnables.
        RgbValue rgbValue = filterState.settings.level;
        // The channels are written before the rebuild below, so the rebuild and the render request
        // follow a complete update of all three.
        rgbValue.red = f;
        rgbValue.green = f2;
        rgbValue.blue = f3;
        ShaderProgram filterPipeline2 = filterState.program;
        // Without a program, only the settings change and the render is still requested.
        if (filterPipeline2 != null) {
            ShaderBuilder shaderBuilder = filterState.shaderSource;
            filterPipeline2.setupProgram(shaderBuilder.vertexShader, shaderBuilder.buildVideoShader(), filterState.filters.size());
        }
        videoView.requestRender();
    }
}
