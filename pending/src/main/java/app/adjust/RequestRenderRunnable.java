package app.adjust;

import chii.imagegl.view.video.VideoView;

import java.util.Objects;

/**
 * Runnable that only requests a redraw; the stored value is never read.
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
        FilterState filterState = videoView.videoRenderer;
        // Throws if the view has no renderer, before any render is requested.
        Objects.requireNonNull(filterState);
        videoView.requestRender();
    }
}
