package app.camera.gl;

import android.view.MotionEvent;
import android.view.View;

import b.v.b.p;

import chii.imagegl.view.camera.CameraSurfaceGL;

public final class CameraTouchListener implements View.OnTouchListener {
    public final CameraSurfaceGL surface;

    public CameraTouchListener(CameraSurfaceGL actualCmeraSurface) {
        this.surface = actualCmeraSurface;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CameraSurfaceGL cameraSurface = this.surface;
        // Action 1 is ACTION_UP
        if (motionEvent != null && motionEvent.getAction() == 1) {
            p onFocusCamera = cameraSurface.onFocusCamera;
            if (onFocusCamera != null) {
                onFocusCamera.j(motionEvent.getRawX(), motionEvent.getRawY());
            }
        }
        // Returning true consumes the whole gesture so the up event is delivered.
        return true;
    }
}
