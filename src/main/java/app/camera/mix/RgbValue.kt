package app.camera.mix

/**
 * Three channel values (or hue/saturation/lightness shifts), read and written as fields from Java.
 */
class RgbValue {
    @JvmField
    var red = 0f
    @JvmField
    var green = 0f
    @JvmField
    var blue = 0f
}
