/*
 * Mutable pair of optional label and description strings.
 */
package app.model.editor

class TextItem {
    var label: String? = null
    var description: String? = null
}
