/*
 * Holds the media list views, the recycler and the no-data label, assigned once by the constructor
 * from views a concrete binding has mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MediaBaseBinding extends ViewDataBinding {
    public final RecyclerView mediaRecycler;
    public final TextView noDataText;

    public MediaBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rcMedia, TextView tvMediaNoData) {
        super(bindingComponent, root, localFieldCount);
        this.mediaRecycler = rcMedia;
        this.noDataText = tvMediaNoData;
    }
}
