/*
 * A handler for a tapped TextItem whose body ignores the item.
 */
package app.screen

import app.model.editor.TextItem

object ItemClickHandler : (TextItem) -> Unit {
    override fun invoke(item: TextItem) {
    }
}
