package app.adjust

import app.camera.mix.RgbValue

/**
 * Read field by field in FilterRenderer.onDrawFrame on every frame, so any change shows on the
 * next drawn frame without rebuilding the shader program.
 */
class FilterSettings {
    var rotation:Int = 0

    var scale:Float = 1f
    var cropMode:Int = 1

    var blendMode:Int = 1

    var brightness:Float = 0f
    var contrast:Float = 1f
    var exposure:Float = 0f
    var saturation:Float = 0f
    var dark:Float = 1f
    var vignette:Float = 0f

    var vibrance:Float = 0f
    var light:Float = 1f
    var highlight:Float = 0f
    var shadow:Float = 1f

    var temperature = 0f
    var hue = 0f

    var clarity = 0f

    var balanceHighlight = RgbValue()
    var balanceShadow = RgbValue()

    var redShift = RgbValue()
    var orangeShift = RgbValue()
    var yellowShift = RgbValue()
    var greenShift = RgbValue()
    var cyanShift = RgbValue()
    var blueShift = RgbValue()
    var purpleShift = RgbValue()
    var pinkShift = RgbValue()
}
