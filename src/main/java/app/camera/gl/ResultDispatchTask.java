package app.camera.gl;

import chii.imagegl.view.camera.CameraSurfaceGL;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ResultDispatchTask implements Runnable {
    public final Function1 onResult;
    public final CameraSurfaceGL surface;

    public ResultDispatchTask(CameraSurfaceGL cameraSurfaceGLRender, Function1 onResult) {
        this.surface = cameraSurfaceGLRender;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        FilterRenderer renderer = this.surface.renderer;
        // The busy flag drops requests while a result is in progress; it is set before the
        // coroutine launches.
        if (!renderer.busy) {
            CoroutineScope scope = renderer.scope;
            if (scope != null) {
                // Launched in the renderer's scope, and skipped (busy left clear) when that scope
                // is null because the surface is not created yet.
                renderer.busy = true;
                CaptureImageContinuationKt.launchCapture(scope, renderer, this.onResult);
            }
        }
    }
}
