/*
 * Opens the album picker from the gallery screen. On the first tap it builds a MediaAlbumFragment,
 * gives it an AlbumSelectedHandler as its selection callback and stores it on the owning
 * GalleryFragment. Later taps reuse that stored fragment, so the callback is wired only once. Each
 * tap then hides the subtitle group and adds the album fragment to the gallery container, tagged
 * with its simple class name.
 */
package app.gallery.view;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import app.databinding.GalleryBaseBinding;
import app.ui.album.MediaAlbumFragment;

import com.alvedex.retrocam.vintagecamera.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/** Handles taps on the album button: shows the album fragment in the gallery container. */
public final class AlbumButtonListener implements View.OnClickListener {
    /**
     * The gallery fragment whose album fragment, binding and container this listener reads and
     * changes.
     */
    public final GalleryFragment owner;

    public AlbumButtonListener(GalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final GalleryFragment fragment = owner;
        int initialPosition = GalleryFragment.INITIAL_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The album fragment is created lazily, so repeated taps show the same instance instead of
        // stacking new ones.
        if (fragment.getAlbumFragment() == null) {
            AlbumSelectedHandler handler = new AlbumSelectedHandler(fragment);
            Intrinsics.checkNotNullParameter(handler, "callback");
            MediaAlbumFragment f = new MediaAlbumFragment();
            f.setOnAlbumSelected(handler);
            fragment.setAlbumFragment(f);
        }
        GalleryBaseBinding binding = fragment.getBinding();
        Group group;
        // With no binding there is no subtitle group to hide, and the tap goes on to show the
        // album anyway.
        if (binding == null) {
            group = null;
        } else {
            group = binding.subTitleGroup;
        }
        if (group != null) {
            group.setVisibility(View.INVISIBLE);
        }
        MediaAlbumFragment m = fragment.getAlbumFragment();
        // The fragment was set just above when it was missing, so this check only throws if the
        // setter did not keep it.
        Intrinsics.checkNotNull(m);
        String l = Reflection.getOrCreateKotlinClass(MediaAlbumFragment.class).getSimpleName();
        // The simple name can be null, for example for anonymous classes; the fixed tag keeps the
        // container call from getting a null tag.
        if (l == null) {
            l = "AlbumFragment";
        }
        // Shows the album fragment in the gallery container, with no arguments bundle.
        fragment.addFragmentToContainer(R.id.flGalleryContainer, m, l, null, true);
    }
}
