package app.ui.editor.panel;

import android.view.View;

import app.databinding.EditVideoBaseBinding;
import app.ui.base.BaseFragmentWithDialogs;

import chii.imagegl.view.video.VideoView;

import h.e.b.b.b1;
import h.e.b.b.l2;

import kotlin.jvm.internal.Intrinsics;

/** Toggles play/pause on the [VideoView]'s [b1]. */
public final class PlayPauseListener implements View.OnClickListener {
    public final EditVideoFragment owner;

    public PlayPauseListener(EditVideoFragment owner) {
        this.owner = owner;
    }

    /**
     * Flips play/pause on the preview's player, read as the opposite of s().
     */
    @Override
    public final void onClick(View v) {
        final BaseFragmentWithDialogs fragment = owner;
        int initialPosition = EditVideoFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        EditVideoBaseBinding editVideoBaseBinding = (EditVideoBaseBinding) fragment.binding;
        if (editVideoBaseBinding != null) {
            VideoView videoView = editVideoBaseBinding.videoPreview;
            if (videoView != null) {
                b1 player = videoView.player;
                // A null player means nothing is loaded; the toggle is skipped.
                if (player != null) {
                    // The player is cast to l2 here, so any other b1 implementation throws
                    // ClassCastException.
                    l2 exoPlayer = (l2) player;
                    exoPlayer.x(!exoPlayer.s());
                }
                b1 currentPlayer = videoView.player;
                if (currentPlayer != null) {
                    ((l2) currentPlayer).s();
                }
            }
        }
    }
}
