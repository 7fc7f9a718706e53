/*
 * Declares the Kotlin entry points into the native "glesjni" library, which the object's
 * initializer loads on first access. Every function is external, so shader setup, texture loading,
 * filtering, overlays and each colour adjustment run in native code. The Kotlin side only passes
 * plain ints, floats, strings and int arrays across the boundary.
 */
package chii.imagegl.libjni

object GraphicJNI {
    /**
     * Takes the source text of a vertex shader and a fragment shader, as does init below.
     */
    external fun initProgram(vShader: String, fShader: String)

    external fun init(vShader: String, fShader: String)

    external fun draw()

    external fun updateWidthHeight(width: Int, height: Int)

    external fun loadTexture(textureId: Int, width: Int, height: Int)

    /**
     * Receives several texture ids in one array rather than a single id.
     */
    external fun applyFilter(textureIds: IntArray)

    external fun applyOverlay(textureId: Int, intensity: Float)

    external fun getTextureImage(): Int

    external fun getTextureOverlay(): Int

    external fun compareOriginImage()

    external fun releaseGL()

    /************** ADJUST   */

    external fun balanceHighLight(rg: Float, gg: Float, bg: Float)

    external fun balanceMidTones(rg: Float, gg: Float, bg: Float)

    external fun balanceShadow(rg: Float, gg: Float, bg: Float)

    external fun brightness(value: Float)

    external fun contrast(value: Float)

    external fun saturation(value: Float)

    external fun exposure(value: Float)

    external fun light(value: Float)

    external fun vibrance(value: Float)

    external fun redShift(hue: Float, sat: Float, lu: Float)

    external fun orangeShift(hue: Float, sat: Float, lu: Float)

    external fun yellowShift(hue: Float, sat: Float, lu: Float)

    external fun greenShift(hue: Float, sat: Float, lu: Float)

    external fun cyanShift(hue: Float, sat: Float, lu: Float)

    external fun pinkShift(hue: Float, sat: Float, lu: Float)

    external fun blueShift(hue: Float, sat: Float, lu: Float)

    external fun purpleShift(hue: Float, sat: Float, lu: Float)

    external fun hue(value: Float)

    external fun temperature(value: Float)

    external fun dark(value: Float)

    external fun shadow(value: Float)

    external fun clarity(value: Float)

    external fun highLight(value: Float)

    external fun vignette(value: Float)

    external fun applyEffect(value: Float)

    external fun applyValueEffect(value: Float)

    /**
     * Runs once, on the first access to the object, so the library is loaded before any external
     * function is resolved. A failed load surfaces as an error at that first access.
     */
    init {
        System.loadLibrary("glesjni")
    }
}
