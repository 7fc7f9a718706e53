/*
 * Row click handler for the adjust list. It reports the row's current adapter position to the
 * adapter's onItemClick callback, and does nothing when no callback is set.
 */
package app.editimage.adjust;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustItemClickListener implements View.OnClickListener {

  public final AdjustAdapter adapter;
  public final AdjustAdapter.ViewHolder holder;

  public AdjustItemClickListener(AdjustAdapter adapter, AdjustAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(final View view) {
    final AdjustAdapter adapter = this.adapter;
    final AdjustAdapter.ViewHolder holder = this.holder;
    Intrinsics.checkNotNullParameter(adapter, "$adapter");
    Intrinsics.checkNotNullParameter(holder, "this$0");
    final Function1 onItemClick = adapter.getOnItemClick();
    if (onItemClick != null) {
      // The position is read at click time; it can be NO_POSITION (-1) when the row is unbound,
      // and it is passed on unchanged.
      onItemClick.invoke(holder.getBindingAdapterPosition());
    }
  }
}
