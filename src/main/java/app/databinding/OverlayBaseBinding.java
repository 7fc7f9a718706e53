/*
 * Holds the overlay picker's views: previous and next buttons, the overlay recycler, the title and
 * the two views for the none choice. The constructor assigns them once from the views a concrete
 * binding has mapped and cast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OverlayBaseBinding extends ViewDataBinding {
    public final ImageView preButton;
    public final ImageView nextButton;
    public final RecyclerView overlayRecycler;
    public final TextView titleText;
    public final View noneView;
    public final View noneSelectedView;

    /**
     * Takes the next button before the previous one, so callers must keep that order when passing
     * mapped slots.
     */
    public OverlayBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivOverlayNext, ImageView ivOverlayPre, RecyclerView rcOverlay, AppCompatSeekBar sbOverlayOpacity, TextView tvOverlayNone, TextView tvOverlayTitle, View vOverlayNone, View vOverlayNoneSelected) {
        super(bindingComponent, root, localFieldCount);
        this.preButton = ivOverlayPre;
        this.nextButton = ivOverlayNext;
        this.overlayRecycler = rcOverlay;
        this.titleText = tvOverlayTitle;
        this.noneView = vOverlayNone;
        this.noneSelectedView = vOverlayNoneSelected;
    }
}
