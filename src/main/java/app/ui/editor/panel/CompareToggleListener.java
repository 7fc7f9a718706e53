package app.ui.editor.panel;

import android.view.View;

import app.adjust.FilterRenderer;
import app.adjust.ShaderProgram;
import app.databinding.EditVideoBaseBinding;
import app.ui.base.BaseFragmentWithDialogs;

import chii.imagegl.view.video.VideoView;

import kotlin.jvm.internal.Intrinsics;

/** The compare button: flips the original-on/off switch (opacityOriginOff) on the active filter shader program. */
public final class CompareToggleListener implements View.OnClickListener {
    public final EditVideoFragment owner;

    public CompareToggleListener(EditVideoFragment owner) {
        this.owner = owner;
    }

    /**
     * Flips the opacityOriginOff flag on the renderer's current program.
     */
    @Override
    public final void onClick(View v) {
        // Typed as the base fragment for getBinding; the cast below narrows its binding to the
        // video editor's.
        final BaseFragmentWithDialogs fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        EditVideoBaseBinding editVideoBaseBinding = (EditVideoBaseBinding) fragment.getBinding();
        // Binding or preview may be null once the view is gone; the tap is then ignored.
        if (editVideoBaseBinding != null) {
            // Read from the binding at tap time, so a rebuilt view is used.
            VideoView videoView = editVideoBaseBinding.videoPreview;
            if (videoView != null) {
                // The renderer is read without a check, while the program must be non-null or
                // checkNotNull throws.
                FilterRenderer renderer = videoView.videoRenderer;
                // program and shaderProgram are two reads of the same field; the existing note
                // below relies on both being the same program.
                ShaderProgram program = renderer.program;
                Intrinsics.checkNotNull(program);
                ShaderProgram shaderProgram = renderer.program;
                Intrinsics.checkNotNull(shaderProgram);
                // Reads and writes the flag on the same program, so one tap flips it once.
                program.opacityOriginOff = !shaderProgram.opacityOriginOff;
                ShaderProgram shaderProgram2 = renderer.program;
                Intrinsics.checkNotNull(shaderProgram2);
            }
        }
    }
}
