package app.adjust;

import chii.imagegl.view.video.VideoView;

import java.util.List;

/** Video-editor colour mix values: hands the hue/saturation/lightness shifts to the renderer and redraws. */
public final class MixListTask implements Runnable {
    public final VideoView videoView;
    public final List mixList;
    public final List valueList;

    public MixListTask(VideoView videoView, List mixList, List valueList) {
        this.videoView = videoView;
        this.mixList = mixList;
        this.valueList = valueList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // No shader rebuild here, unlike MixColorTask, so only values already used by the current
        // mixColor() source change.
        videoView.videoRenderer.applyAdjustments(mixList, valueList);
        videoView.requestRender();
    }
}
