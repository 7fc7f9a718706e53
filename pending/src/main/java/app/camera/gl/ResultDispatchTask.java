package app.camera.gl;

import b.v.b.l_2;

import chii.imagegl.view.camera.CameraSurfaceGL;

import l.a.a0;
import l.a.i0;

public final class ResultDispatchTask implements Runnable {
    public final l_2 onResult;
    public final CameraSurfaceGL surface;

    public ResultDispatchTask(CameraSurfaceGL cameraSurfaceGLRender, l_2 onResult) {
        this.surface = cameraSurfaceGLRender;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        FilterRenderer renderer = this.surface.renderer;
        l_2 callback = this.onResult;
        // The busy flag drops requests while a result is in progress; it is set before the
        // coroutine launches.
        if (!renderer.busy) {
            renderer.busy = true;
            a0 scope = renderer.scope;
            if (scope != null) {
                // Launched in the renderer's scope, and skipped when that scope is null, which
                // also leaves busy set.
                b.a.a.a.v0.m.n1.c.Q(scope, i0.b, null, new FilterRenderer$applyResult$1(renderer, callback, null), 2, null);
            }
        }
    }
}
