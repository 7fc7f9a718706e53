/*
 * Replaces the shader code for the no-effect case and stores an effect strength, then rebuilds and
 * redraws the view. A non-empty string passed in is used as the code directly. A null or empty
 * string makes run read the default fragment code from the app's assets line by line. The value is
 * stored whichever source was used, and the program is rebuilt only if one exists.
 */
package app.adjust;

import android.content.Context;

import chii.imagegl.view.video.VideoView;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class NoneEffectRunnable implements Runnable {
    public final VideoView videoView;

    /**
     * Shader code for the no-effect case; null and the empty string are treated alike and both
     * choose the asset file.
     */
    public final String shader;

    /**
     * Written to the effect strength setting on both branches, after the source has been replaced.
     */
    public final float value;

    public NoneEffectRunnable(VideoView videoView, String shader, float value) {
        this.videoView = videoView;
        this.shader = shader;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            VideoView videoView = this.videoView;
            String str = this.shader;
            int i = VideoView.DEFAULT_VALUE;
            FilterRenderer filterState = videoView.videoRenderer;
            // Throws a NullPointerException early if the view has no renderer, before any asset is
            // opened.
            Objects.requireNonNull(filterState);
            if (str == null || str.length() == 0) {
                ShaderBuilder shaderBuilder = filterState.shaderSource;
                Context context = filterState.context;
                // The builder collects the asset text, and the path is given to both helpers so
                // they open the same file.
                StringBuilder sb = Helpers.createContextBuilderChecked(context, "context", "glsl/frag_effect_none.glsl", "path");
                InputStream open = Helpers.openAssetChecked(context, "glsl/frag_effect_none.glsl", "context.assets.open(path)");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open, StandardCharsets.UTF_8));
                // appendLine adds the line and the separator to sb and returns the next line
                for (String line = bufferedReader.readLine(); line != null; line = Helpers.appendAndReadLine(sb, line, bufferedReader, "\n")) {
                }
                // The loop above has an empty body: each pass hands the current line, the builder
                // and the "\n" separator to the helper, and the loop stops when the line it gets
                // back is null.
                bufferedReader.close();
                String sb2 = sb.toString();
                shaderBuilder.setEffectNone(sb2);
            } else {
                filterState.shaderSource.setEffectNone(str);
            }
            // Stored after the source change on both branches, so the rebuild below uses both the
            // new source and the new value.
            filterState.settings.effectValue = this.value;
            ShaderProgram filterPipeline2 = filterState.program;
            if (filterPipeline2 != null) {
                ShaderBuilder shaderBuilder2 = filterState.shaderSource;
                filterPipeline2.setupProgram(shaderBuilder2.vertexShader, shaderBuilder2.buildVideoShader(), filterState.filters.size());
            }
            videoView.requestRender();
        } catch (IOException e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original IOException reaches the caller of run without a wrapper even though run
            // declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at runtime and the given
        // Throwable is thrown as is.
        throw (T) thrown;
    }
}
