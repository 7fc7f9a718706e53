/*
 * Routes a tap on a filter preset row to one of two adapter callbacks. A row that is neither
 * visible nor selected goes to onItemClick. A visible or selected row goes to onItemInfo. Both get
 * the holder's current adapter position.
 */
package app.editimage.filter;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.model.editor.FilterPreset;

public final class PresetClickListener implements View.OnClickListener {
    public final FilterAdapter.FilterItemHolder owner;

    public PresetClickListener(FilterAdapter.FilterItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        FilterAdapter.FilterItemHolder holder = owner;
        FilterPreset preset = holder.getAdapter().itemAt(holder.getBindingAdapterPosition());
        // True when the preset is null or has both flags false. Visible false and selected false
        // goes to onItemClick; visible true or selected true goes to the info branch.
        if ((preset == null || !preset.getVisible()) && (preset == null || !preset.getSelected())) {
            FilterAdapter adapter = holder.getAdapter();
            // The adapter is already typed as FilterAdapter, so this test fails only when it is
            // null.
            if (adapter instanceof FilterAdapter) {
                FilterAdapter clickAdapter = adapter;
                Function1 listener = clickAdapter.getOnItemClick();
                if (listener != null) {
                    listener.invoke(holder.getBindingAdapterPosition());
                }

                // The early return keeps the info callback from also firing.
                return;
            }

            return;
        }

        FilterAdapter adapter = holder.getAdapter();
        if (adapter instanceof FilterAdapter) {
            FilterAdapter infoAdapter = adapter;
            Function1 listener = infoAdapter.getOnItemInfo();
            if (listener != null) {
                // The position is read again at call time instead of reusing the preset lookup.
                listener.invoke(holder.getBindingAdapterPosition());
            }
        }

    }
}
