/*
 * Row click handler for the edit-item list. It looks up the Segment at the holder's current
 * adapter position and passes that segment's mode to the adapter's onItemClick callback, if one is
 * set.
 */
package app.editimage;

import android.view.View;

import app.model.editor.Segment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

  public final EditItemAdapter adapter;
  public final EditItemAdapter.EditItemViewHolder holder;

  public ItemClickListener(EditItemAdapter adapter, EditItemAdapter.EditItemViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(final View view) {
    final EditItemAdapter adapter = this.adapter;
    final EditItemAdapter.EditItemViewHolder holder = this.holder;
    Intrinsics.checkNotNullParameter(adapter, "$adapter");
    Intrinsics.checkNotNullParameter(holder, "this$0");
    // The position is read at click time, so it follows row moves. It can be NO_POSITION (-1) when
    // the row is no longer bound, and getItemAt receives it as is.
    final Segment segment = adapter.getItemAt(holder.getBindingAdapterPosition());
    final Function1 onItemClick = adapter.getOnItemClick();
    if (onItemClick != null) {
      onItemClick.invoke(segment.mode);
    }
  }
}
