package app.ui.filters.click;

import android.view.View;

import b.v.b.l_2;

/**
 * Forwards a click on a preset row to the adapter's onPresetClick callback, if one is set, with
 * the item at the holder's current position.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final PresetAdapter adapter;
    public final PresetAdapter.PresetViewHolder viewHolder;

    public FilterClickListener(PresetAdapter presetAdapter, PresetAdapter.PresetViewHolder presetViewHolder) {
        this.adapter = presetAdapter;
        this.viewHolder = presetViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PresetAdapter adapter = this.adapter;
        l_2 onPresetClick = adapter.onPresetClick;
        // No callback set means the click is ignored.
        if (onPresetClick != null) {
            onPresetClick.c(adapter.getItem(this.viewHolder.f()));
        }
    }
}
