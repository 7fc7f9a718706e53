/*
 * Stores an effect strength in the renderer's settings and asks the view to draw again. Unlike the
 * adjustment runnables, it leaves the shader source and the program unchanged.
 */
package app.adjust;

import chii.imagegl.view.video.VideoView;

import java.util.Objects;

/**
 * Runnable that stores the effect intensity in the settings and requests a redraw.
 */
public final class RequestRenderRunnable implements Runnable {
    public final VideoView videoView;

    public final float value;

    public RequestRenderRunnable(VideoView videoView, float value) {
        this.videoView = videoView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoView videoView = this.videoView;
        int i = VideoView.DEFAULT_VALUE;
        FilterRenderer filterState = videoView.videoRenderer;
        // Throws a NullPointerException before any write if the view has no renderer.
        Objects.requireNonNull(filterState);
        filterState.settings.effectValue = this.value;
        videoView.requestRender();
    }
}
