/*
 * Abstract binding base for an album list item; its constructor takes the thumbnail image, count
 * text and name text, and forwards only the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AlbumItemBaseBinding extends ViewDataBinding {

    public AlbumItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView thumbImage
        , TextView countText
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
