/*
 * Base gallery item binding: forwards the binding component, root and field count to
 * ViewDataBinding and keeps no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GalleryItemBinding extends ViewDataBinding {

    public GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView thumbnail, TextView duration) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
