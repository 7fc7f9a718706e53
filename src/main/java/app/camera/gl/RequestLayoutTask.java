/*
 * Wraps a layout request on the camera surface as a Runnable, so it can be queued and run later.
 */
package app.camera.gl;

import chii.imagegl.view.camera.CameraSurfaceGL;

public final class RequestLayoutTask implements Runnable {
    public final CameraSurfaceGL surface;

    public RequestLayoutTask(CameraSurfaceGL cameraSurfaceGLRender) {
        this.surface = cameraSurfaceGLRender;
    }

    @Override
    public final void run() {
        this.surface.requestLayout();
    }
}
