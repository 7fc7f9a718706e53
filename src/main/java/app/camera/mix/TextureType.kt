/*
 * Kind of a filter texture: a decoded image or a tone-curve row.
 */
package app.camera.mix

enum class TextureType {
    IMAGE,
    CURVE
}
