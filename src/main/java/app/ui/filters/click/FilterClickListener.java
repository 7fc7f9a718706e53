/*
 * Row click handler for the preset list: it fetches the TextItem at the row's binding position
 * from the adapter and hands it to the preset callback, skipping the call when no callback is set.
 */
package app.ui.filters.click;

import android.view.View;

import app.model.editor.TextItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
        Function1<TextItem, Unit> onPresetClick = adapter.getOnPresetClick();
        if (onPresetClick != null) {
            // The position is read at click time, so a row that has moved reports the item it now
            // shows.
            onPresetClick.invoke(adapter.getItem(this.viewHolder.getBindingAdapterPosition()));
        }
    }
}
