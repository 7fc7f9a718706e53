/*
 * Holds the effect picker's views: the effect recycler, the value seek bar and the two views for
 * the none choice, all set once by the constructor from what a concrete binding supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EffectBaseBinding extends ViewDataBinding {
    public final RecyclerView effectRecycler;
    public final AppCompatSeekBar effectSeekBar;
    public final View noneView;
    public final View noneSelectedView;

    /**
     * Arguments are assigned directly; the concrete binding has cast each one from its mapped
     * slot.
     */
    public EffectBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rcEffect, AppCompatSeekBar sbEffectValue, TextView tvEffectNone, View vEffectNone, View vEffectNoneSelected) {
        super(bindingComponent, root, localFieldCount);
        this.effectRecycler = rcEffect;
        this.effectSeekBar = sbEffectValue;
        this.noneView = vEffectNone;
        this.noneSelectedView = vEffectNoneSelected;
    }
}
