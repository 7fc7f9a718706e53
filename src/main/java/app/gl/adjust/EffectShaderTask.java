/*
 * Switches the effect part of the shader pipeline and rebuilds the GL program. A null or empty
 * effect name loads fragment source from the asset glsl/frag_effect_none.glsl. Any other name is
 * handed straight to setEffectNone. Either way the strength goes to native code, the program is
 * rebuilt from the vertex shader and the built fragment source, and the view is asked to redraw.
 */
package app.gl.adjust;

import android.content.Context;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class EffectShaderTask implements Runnable {
    public final ImageGLView owner;
    public final String effectName;
    public final float strength;

    public EffectShaderTask(ImageGLView owner, String effectName, float strength) {
        this.owner = owner;
        this.effectName = effectName;
        this.strength = strength;
    }

    @Override
    public final void run() {
        try {
            ImageGLView _imageGLView = owner;
            String _effectName = effectName;
            float _strength = strength;
            Intrinsics.checkNotNullParameter(_imageGLView, "this$0");

            ImageRenderer imageRenderer = _imageGLView.renderer;
            Objects.requireNonNull(imageRenderer);
            // Null and empty names are treated alike; both select the bundled asset.
            boolean _isNoEffect = _effectName == null || _effectName.length() == 0;
            if (_isNoEffect) {
                ShaderBuilder _filterPipeline = imageRenderer.configHelper;
                Context _context = imageRenderer.context;
                StringBuilder _stringBuilder = Helpers.createContextBuilderChecked(_context, "context", "glsl/frag_effect_none.glsl", "path");
                InputStream _inputStream = Helpers.openAssetChecked(_context, "glsl/frag_effect_none.glsl", "context.assets.open(path)");
                // The asset text is decoded as UTF-8.
                BufferedReader _bReader = new BufferedReader(new InputStreamReader(_inputStream, StandardCharsets.UTF_8));
                // The loop body is empty. Each step passes the current line, the reader and a
                // newline separator to Helpers.appendAndReadLine and continues with the line it
                // returns. The loop ends when that line is null.
                for (String _line = _bReader.readLine(); _line != null; _line = Helpers.appendAndReadLine(_stringBuilder, _line, _bReader, "\n")) {
                }
                _bReader.close();
                String _string = _stringBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(_string, "sb.toString()");
                String _newExtra = _string;
                _filterPipeline.setEffectNone(_newExtra);
            } else {
                imageRenderer.configHelper.setEffectNone(_effectName);
            }
            // Unlike the per-adjustment tasks, this one rebuilds the program on every run, and it
            // sends the strength before that rebuild rather than after.
            GraphicJNI.INSTANCE.applyEffect(_strength);
            ShaderBuilder _filterPipeline = imageRenderer.configHelper;
            GraphicJNI.INSTANCE.initProgram(_filterPipeline.vertexShader, _filterPipeline.buildShader());
            _imageGLView.requestRender();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original exception, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
