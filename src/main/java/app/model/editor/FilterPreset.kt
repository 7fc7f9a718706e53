/*
 * Mutable description of one filter or overlay asset. By default it has full opacity, VINTAGE
 * style, is hidden and unselected, and sits on layer -1.
 */
package app.model.editor

class FilterPreset {
    var path: String? = null
    var mimeType: String? = null
    var index: Int = 0
    var opacity: Float = 1f
    var tags: List<String>? = null
    var muted: Boolean = false
    var style: FilterStyle = FilterStyle.VINTAGE
    var visible: Boolean = false
    var selected: Boolean = false
    var name: String? = null
    var layer: Int = -1
}
