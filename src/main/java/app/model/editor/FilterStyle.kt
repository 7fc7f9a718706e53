/*
 * Filter categories, each with a string value; for BLACK_WHITE and the overlay entries, that value
 * differs from the enum name.
 */
package app.model.editor

enum class FilterStyle(var value: String) {
    AESTHETIC("AESTHETIC"),
    VINTAGE("VINTAGE"),
    OLD("OLD"),
    RETRO("RETRO"),
    BLACK_WHITE("B&W"),
    EFFECT("EFFECT"),
    OVERLAY_NOISE("NOISE"),
    OVERLAY_LIGHT("LIGHT"),
    OVERLAY_FILM("FILM")
}
