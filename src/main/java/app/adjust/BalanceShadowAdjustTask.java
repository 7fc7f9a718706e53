/*
 * Runnable for the video view that copies three channel values into the renderer's balanceShadow
 * settings, rebuilds the renderer under the BALANCE_SHADOW key and requests a redraw.
 */
package app.adjust;

import chii.imagegl.view.video.VideoView;

import app.camera.mix.RgbValue;

/** Video-editor shadow colour balance: stores red, green, blue, adds its snippet once, rebuilds the shader. */
public final class BalanceShadowAdjustTask implements Runnable {
    public final VideoView videoView;

    public final float red;

    public final float green;

    public final float blue;

    public BalanceShadowAdjustTask(VideoView videoView, float red, float green, float blue) {
        this.videoView = videoView;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        RgbValue rgbValue = filterState.settings.balanceShadow;
        // Writes into the RgbValue object that settings holds, so any code reading
        // settings.balanceShadow sees the new values.
        rgbValue.red = red;
        rgbValue.green = green;
        rgbValue.blue = blue;
        filterState.rebuildWithSnippet("BALANCE_SHADOW");
        videoView.requestRender();
    }
}
