/*
 * Declares a binding holding a filter list, one seek bar and two view stubs, all assigned once in
 * the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewStubProxy;

public abstract class FilterAdjustBinding extends ViewDataBinding {

    public final RecyclerView filterList;

    public final AppCompatSeekBar seekBar;

    /**
     * Both stubs are proxies: their layouts are inflated on demand and their bindings stay null
     * until then.
     */
    public final ViewStubProxy firstStub;

    public final ViewStubProxy secondStub;

    public FilterAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView filterList, AppCompatSeekBar seekBar, ViewStubProxy firstStub, ViewStubProxy secondStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterList = filterList;
        this.seekBar = seekBar;
        this.firstStub = firstStub;
        this.secondStub = secondStub;
    }
}
