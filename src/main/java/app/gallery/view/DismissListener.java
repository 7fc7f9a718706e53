package app.gallery.view;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import app.base.ViewUtils;
import app.databinding.GalleryBaseBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * When the album fragment is added, passes it to showChildFragment and shows the subtitle group;
 * otherwise dismisses the dialog.
 */
public final class DismissListener implements View.OnClickListener {
    /**
     * Strong reference to the gallery fragment whose album child and dialog this acts on.
     */
    public final GalleryFragment owner;

    public DismissListener(GalleryFragment owner) {
        this.owner = owner;
    }

    /**
     * Back from the album view when it is showing, otherwise closes the whole dialog.
     */
    @Override
    public final void onClick(View v) {
        final GalleryFragment fragment = owner;
        int initialPosition = GalleryFragment.INITIAL_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Fragment album = fragment.getAlbumFragment();
        boolean shouldReopen = false;
        // Reopen only when the album fragment exists, has a host, and is added.
        if (album != null && album.getHost() != null) {
            shouldReopen = album.isAdded();
        }
        if (shouldReopen) {
            // Restores the subtitle group that the album button hid.
            fragment.showChildFragment(album);
            GalleryBaseBinding view = fragment.getBinding();
            if (view != null) {
                Group group = view.subTitleGroup;
                if (group != null) {
                    ViewUtils.setVisible(group, true);
                }
            }
        } else {
            // The dialog may be null when none is showing; the tap then does nothing.
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
