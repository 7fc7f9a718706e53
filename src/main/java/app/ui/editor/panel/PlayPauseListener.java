/*
 * Toggles playback of the video editor preview. A tap walks from the owning fragment's binding to
 * its VideoView and then to that view's ExoPlayer. If any of these is null, the tap is ignored.
 */
package app.ui.editor.panel;

import android.view.View;

import app.databinding.EditVideoBaseBinding;
import app.ui.base.BaseFragmentWithDialogs;

import chii.imagegl.view.video.VideoView;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

/** Toggles play/pause on the [VideoView]'s [ExoPlayer]. */
public final class PlayPauseListener implements View.OnClickListener {
    public final EditVideoFragment owner;

    public PlayPauseListener(EditVideoFragment owner) {
        this.owner = owner;
    }

    /**
     * Flips play/pause on the preview's player, read as the opposite of getPlayWhenReady().
     */
    @Override
    public final void onClick(View v) {
        final BaseFragmentWithDialogs fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The binding is read on each tap rather than kept, so a tap after the view is gone finds
        // null and does nothing.
        EditVideoBaseBinding editVideoBaseBinding = (EditVideoBaseBinding) fragment.getBinding();
        if (editVideoBaseBinding != null) {
            VideoView videoView = editVideoBaseBinding.videoPreview;
            if (videoView != null) {
                ExoPlayer player = videoView.player;
                if (player != null) {
                    // ExoPlayer plays whenever playWhenReady is true and the player is ready.
                    // Flipping the flag therefore pauses a playing video (true to false) and
                    // resumes a paused one (false to true).
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                ExoPlayer currentPlayer = videoView.player;
                if (currentPlayer != null) {
                    currentPlayer.getPlayWhenReady();
                }
            }
        }
    }
}
