/*
 * Holds the filter picker's views: previous and next buttons, the filter recycler, the title and
 * the two views for the none choice. The constructor assigns them once from a concrete binding's
 * mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterBaseBinding extends ViewDataBinding {
    public final ImageView preButton;
    public final ImageView nextButton;
    public final RecyclerView filterRecycler;
    public final TextView titleText;
    public final View noneView;
    public final View noneSelectedView;

    /**
     * The next button comes before the previous one in the parameter list, so callers must pass
     * them in that order.
     */
    public FilterBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivFilterNext, ImageView ivFilterPre, RecyclerView rcFilter, TextView tvFilterNone, TextView tvFilterTitle, View vFilterNone, View vFilterNoneSelected) {
        super(bindingComponent, root, localFieldCount);
        this.preButton = ivFilterPre;
        this.nextButton = ivFilterNext;
        this.filterRecycler = rcFilter;
        this.titleText = tvFilterTitle;
        this.noneView = vFilterNone;
        this.noneSelectedView = vFilterNoneSelected;
    }
}
