/*
 * Forwards the end of each touch on the camera surface to the surface's focus callback as screen
 * coordinates.
 */
package app.camera.gl;

import android.view.MotionEvent;
import android.view.View;

import chii.imagegl.view.camera.CameraSurfaceGL;

import kotlin.jvm.functions.Function2;

public final class CameraTouchListener implements View.OnTouchListener {
    public final CameraSurfaceGL surface;

    public CameraTouchListener(CameraSurfaceGL surface) {
        this.surface = surface;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP triggers focusing. getRawX and getRawY are relative to the screen, not to
        // the view.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Function2 onFocusCamera = this.surface.onFocusCamera;
            if (onFocusCamera != null) {
                onFocusCamera.invoke(motionEvent.getRawX(), motionEvent.getRawY());
            }
        }
        // Returns true for every event, including ACTION_DOWN. This keeps delivering the rest of
        // the gesture so that ACTION_UP arrives.
        return true;
    }
}
