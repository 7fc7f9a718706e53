package app.adjust;

import chii.imagegl.view.video.VideoView;

/** Video-editor shadow adjustment: stores the value, adds its snippet once, rebuilds the shader. */
public final class ShadowAdjustTask implements Runnable {
    public final VideoView videoView;

    public final float value;

    public ShadowAdjustTask(VideoView videoView, float value) {
        this.videoView = videoView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        // The value is stored before rebuildWithSnippet, so the rebuilt shader and the next frame
        // both see it.
        filterState.settings.shadow = value;
        filterState.rebuildWithSnippet("SHADOW");
        videoView.requestRender();
    }
}
