/*
 * Declares a binding for a layout with three seek bars, each stored once as a final field after
 * the base class is initialised.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class AdjustValueBinding extends ViewDataBinding {

    public final AppCompatSeekBar seekBarValue1;

    public final AppCompatSeekBar seekBarValue2;

    public final AppCompatSeekBar seekBarValue3;

    /**
     * Seek bars arrive in slot order 1, 2, 3 from AdjustValueBindingImpl.
     */
    public AdjustValueBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatSeekBar seekBarValue1, AppCompatSeekBar seekBarValue2, AppCompatSeekBar seekBarValue3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBarValue1 = seekBarValue1;
        this.seekBarValue2 = seekBarValue2;
        this.seekBarValue3 = seekBarValue3;
    }
}
