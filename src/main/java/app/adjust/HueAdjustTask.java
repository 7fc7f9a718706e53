package app.adjust;

import chii.imagegl.view.video.VideoView;

/** Video-editor hue adjustment: stores the value, adds its snippet once, rebuilds the shader. */
public final class HueAdjustTask implements Runnable {
    public final VideoView videoView;

    public final float value;

    public HueAdjustTask(VideoView videoView, float value) {
        this.videoView = videoView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterRenderer filterState = videoView.videoRenderer;
        // The value is stored before rebuildWithSnippet, so the rebuilt shader and the next frame
        // both see it.
        filterState.settings.hue = value;
        filterState.rebuildWithSnippet("HUE");
        videoView.requestRender();
    }
}
