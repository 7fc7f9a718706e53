/*
 * Row holder whose bind and bindPayload do nothing unless overridden. Items may be null.
 */
package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(item: T?) {}
    open fun bindPayload(item: T?, payload: Any) {}
}
