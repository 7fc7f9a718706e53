/*
 * Holds the play button, seek bar and duration label of the video control layout, stored from the
 * constructor so callers can reach them after a concrete binding maps the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class ControlVideoBaseBinding extends ViewDataBinding {
    public final ImageView playButton;
    public final AppCompatSeekBar videoSeekBar;
    public final TextView durationText;

    /**
     * localFieldCount is passed straight to ViewDataBinding.
     */
    public ControlVideoBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivControlVideoPlay, AppCompatSeekBar sbControlVideo, TextView tvControlVideoDuration) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = ivControlVideoPlay;
        this.videoSeekBar = sbControlVideo;
        this.durationText = tvControlVideoDuration;
    }
}
