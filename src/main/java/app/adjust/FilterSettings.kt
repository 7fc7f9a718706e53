/*
 * Holds the mutable adjustment values that FilterRenderer sends to shader uniforms every frame;
 * the defaults set the unedited look.
 */
package app.adjust

import app.camera.mix.RgbValue

class FilterSettings {
    var rotation:Int = 0

    var scale:Float = 1f
    var cropMode:Int = 1

    var blendMode:Int = 1

    /**
     * Defaults differ: contrast, dark, light and shadow start at 1, the others at 0.
     */
    @JvmField var brightness:Float = 0f
    @JvmField var contrast:Float = 1f
    @JvmField var exposure:Float = 0f
    @JvmField var saturation:Float = 0f
    @JvmField var dark:Float = 1f
    @JvmField var vignette:Float = 0f

    @JvmField var vibrance:Float = 0f
    @JvmField var light:Float = 1f
    @JvmField var highlight:Float = 0f
    @JvmField var shadow:Float = 1f

    @JvmField var temperature = 0f
    @JvmField var hue = 0f

    @JvmField var clarity = 0f

    @JvmField var balanceHighlight = RgbValue()
    @JvmField var balanceShadow = RgbValue()
    @JvmField var balanceMidtones = RgbValue()
    @JvmField var level = RgbValue()

    /**
     * Starts midway, at 0.5.
     */
    @JvmField var effectValue = 0.5f

    var width = 0
    var height = 0
    var ratio = 1f
    var aspectRatio = 1f

    /**
     * applyAdjustments writes these component-wise, one triple per MIX_ type.
     */
    var redShift = RgbValue()
    var orangeShift = RgbValue()
    var yellowShift = RgbValue()
    var greenShift = RgbValue()
    var cyanShift = RgbValue()
    var blueShift = RgbValue()
    var purpleShift = RgbValue()
    var pinkShift = RgbValue()
}
