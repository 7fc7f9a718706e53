package app.adjust;

import chii.imagegl.view.video.VideoView;

/** Video-editor vignette adjustment: stores the value, adds its snippet once, rebuilds the shader. */
public final class VignetteAdjustTask implements Runnable {
    public final VideoView videoView;

    public final float value;

    public VignetteAdjustTask(VideoView videoView, float value) {
        this.videoView = videoView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        // The value is stored before rebuildWithSnippet, so the rebuilt shader and the next frame
        // both see it.
        filterState.settings.vignette = value;
        filterState.rebuildWithSnippet("VIGNETTE");
        videoView.requestRender();
    }
}
