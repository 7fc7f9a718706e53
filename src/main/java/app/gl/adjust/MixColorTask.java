/*
 * Updates the colour-mix adjustment and rebuilds the GL program. The renderer first takes the new
 * mix and value lists, and the "MIX_COLOR" snippet is added to the pipeline's filterMap if absent.
 * The mix shader built from mixList then replaces the pipeline's extraSource, and the program is
 * rebuilt before a redraw is requested.
 */
package app.gl.adjust;

import app.curve.ShaderBuilder;
import app.util.helpers.Helpers;

import chii.imagegl.libjni.GraphicJNI;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class MixColorTask implements Runnable {
    public final ImageGLView owner;
    public final List mixList;
    public final List valueList;

    public MixColorTask(ImageGLView owner, List mixList, List valueList) {
        this.owner = owner;
        this.mixList = mixList;
        this.valueList = valueList;
    }
    @Override
    public final void run() {
        ImageGLView _imageGLView = owner;
        List _newMixList = mixList;
        List _newValueList = valueList;
        Intrinsics.checkNotNullParameter(_imageGLView, "this$0");
        Intrinsics.checkNotNullParameter(_newMixList, "$mixList");
        Intrinsics.checkNotNullParameter(_newValueList, "$valueList");
        ImageRenderer imageRenderer = _imageGLView.renderer;
        Objects.requireNonNull(imageRenderer);
        Intrinsics.checkNotNullParameter(_newMixList, "mixList");
        Intrinsics.checkNotNullParameter(_newValueList, "valueList");
        // Mix values reach the renderer before any shader work in this run.
        imageRenderer.applyMixValues(_newMixList, _newValueList);
        // Only the snippet registration is guarded. The mix source and program rebuild below run
        // every time, because that source is built from mixList.
        if (!imageRenderer.configHelper.filterMap.containsKey("MIX_COLOR")) {
            HashMap<String, String> filterMap = imageRenderer.configHelper.filterMap;
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = new ShaderSnippets();
            }
            ShaderSnippets shaderSnippets = ShaderSnippets.instance;
            Intrinsics.checkNotNull(shaderSnippets);
            Helpers.copyMapEntry(shaderSnippets.colorSnippets, "MIX_COLOR", "DataGL.newInstance().map\u2026ustType.MIX_COLOR.name]!!", filterMap, "MIX_COLOR");
        }
        ShaderBuilder _filterPipeline = imageRenderer.configHelper;
        String _s = _filterPipeline.buildMixShader(_newMixList);
        Intrinsics.checkNotNullParameter(_s, "<set-?>");
        // extraSource is overwritten on each run, so only the latest mixList shapes the shader.
        _filterPipeline.extraSource = _s;
        // The rebuild picks up the new extraSource through buildShader.
        GraphicJNI.INSTANCE.initProgram(_filterPipeline.vertexShader, _filterPipeline.buildShader());
        _imageGLView.requestRender();
    }
}
