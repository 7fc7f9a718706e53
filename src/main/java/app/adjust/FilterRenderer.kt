/*
 * Draws frames from an external OES texture through one full-screen shader pass, driven by
 * GLSurfaceView's callbacks on its GL thread. onSurfaceCreated builds the ShaderProgram from
 * ShaderBuilder's sources, creates the external texture and then fires onReady. onSurfaceChanged
 * sets the viewport. onDrawFrame latches the newest SurfaceTexture image, binds it and the filter
 * textures, copies the FilterSettings values into uniforms and draws the quad. Writes into
 * settings, directly or through applyAdjustments, show on the next frame; rebuildWithSnippet adds
 * shader code and relinks an existing program.
 */
package app.adjust

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.camera.mix.AdjustmentType
import app.camera.mix.RgbValue
import app.camera.mix.TextureId
import app.curve.ShaderBuilder
import app.gl.adjust.ShaderSnippets
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class FilterRenderer(@JvmField val context: Context)
    : GLSurfaceView.Renderer {

    /**
     * Invoked at the end of onSurfaceCreated, on the GL thread, once the program and external
     * texture exist; it runs again each time the surface is created.
     */
    var onReady: (() -> Unit)? = null

    /**
     * Read and updated under the renderer's monitor in onDrawFrame; while null, no new image is
     * latched and the texture keeps its previous content.
     */
    var surfaceTexture: SurfaceTexture? = null

    @JvmField
    var settings = FilterSettings()

    /**
     * Its size becomes the filter-texture count when rebuildWithSnippet relinks; onSurfaceCreated
     * always builds with a count of 0.
     */
    @JvmField
    var filters = arrayListOf<TextureId>()

    @JvmField
    var program:ShaderProgram? = null

    @JvmField
    val shaderSource = ShaderBuilder(context)

    var aspectRatio = 1f

    /**
     * Adds the adjustment's snippet (ShaderSnippets.colorSnippets[key]) on first use, then rebuilds
     * the program, if one exists, from the snippet map; the video tasks call it after storing their value.
     */
    fun rebuildWithSnippet(key: String) {
        // A snippet is added once per key; a repeated key goes straight to the rebuild, so an
        // entry already in filterMap is never replaced.
        if (!shaderSource.filterMap.containsKey(key)) {
            // The ShaderSnippets instance is created on first need and shared afterwards.
            if (ShaderSnippets.instance == null) {
                ShaderSnippets.instance = ShaderSnippets()
            }
            // The second !! throws NullPointerException when colorSnippets has no entry for key,
            // and filterMap is left unchanged.
            shaderSource.filterMap[key] = ShaderSnippets.instance!!.colorSnippets[key]!!
        }
        // buildVideoShader regenerates the fragment source from filterMap, and filters.size sets
        // how many u_texture_filterN locations are looked up. With no program yet, only the map
        // changes and the first build picks the snippet up. The GL calls inside need this
        // renderer's context current on the calling thread.
        program?.setupProgram(shaderSource.vertexShader, shaderSource.buildVideoShader(), filters.size)
    }

    fun applyAdjustments(mixList:List<AdjustmentType>,
                         valueList:List<RgbValue>){
        // Types and values are paired by index, so valueList must be at least as long as mixList
        // or IndexOutOfBoundsException is thrown, after the earlier entries are already applied;
        // surplus values are ignored. Components are copied into the existing shift objects rather
        // than replacing them. Example: [MIX_RED, MIX_RED] with values A, B leaves redShift equal
        // to B, because the last duplicate wins; types outside the eight MIX_ cases change
        // nothing.
        for((index, type) in mixList.withIndex()){
            val rgb = valueList[index]

            when(type){
                AdjustmentType.MIX_RED -> {
                    settings.redShift.red = rgb.red
                    settings.redShift.green = rgb.green
                    settings.redShift.blue = rgb.blue
                }
                AdjustmentType.MIX_ORANGE -> {
                    settings.orangeShift.red = rgb.red
                    settings.orangeShift.green = rgb.green
                    settings.orangeShift.blue = rgb.blue
                }
                AdjustmentType.MIX_YELLOW -> {
                    settings.yellowShift.red = rgb.red
                    settings.yellowShift.green = rgb.green
                    settings.yellowShift.blue = rgb.blue
                }
                AdjustmentType.MIX_GREEN -> {
                    settings.greenShift.red = rgb.red
                    settings.greenShift.green = rgb.green
                    settings.greenShift.blue = rgb.blue
                }
                AdjustmentType.MIX_CYAN -> {
                    settings.cyanShift.red = rgb.red
                    settings.cyanShift.green = rgb.green
                    settings.cyanShift.blue = rgb.blue
                }
                AdjustmentType.MIX_BLUE -> {
                    settings.blueShift.red = rgb.red
                    settings.blueShift.green = rgb.green
                    settings.blueShift.blue = rgb.blue
                }
                AdjustmentType.MIX_PURPLE -> {
                    settings.purpleShift.red = rgb.red
                    settings.purpleShift.green = rgb.green
                    settings.purpleShift.blue = rgb.blue
                }
                AdjustmentType.MIX_PINK -> {
                    settings.pinkShift.red = rgb.red
                    settings.pinkShift.green = rgb.green
                    settings.pinkShift.blue = rgb.blue
                }
                else -> {}
            }
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        // The clear comes first, so a frame with no program still ends up transparent black in
        // color and depth.
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // updateTexImage latches the newest queued frame into the external texture and must run on
        // this GL thread; holding the renderer's monitor keeps code that also locks the renderer
        // from swapping surfaceTexture mid-update.
        synchronized(this){
            surfaceTexture?.apply {
                updateTexImage()
            }
        }

        program?.apply {
            val settings = this@FilterRenderer.settings

            // The unit counters restart every frame, and the post-increments below hand out units
            // in order. Example: with two textureLocs, the external image gets GL_TEXTURE0 and
            // textureIds[0], textureIds[1] get GL_TEXTURE1, GL_TEXTURE2, with samplers set to 0,
            // 1, 2.
            textureUnit = 0
            activeTexture = GLES20.GL_TEXTURE0

            GLES20.glUseProgram(this.program)
            // The quad's vertices wind counterclockwise, the default front face, so it survives
            // back-face culling; reversing vertexCoords would cull the whole quad.
            GLES20.glEnable(GLES20.GL_CULL_FACE)

            GLES20.glActiveTexture(activeTexture++)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniform1i(textureImageLoc, textureUnit++)

            // textureIds must hold at least as many entries as textureLocs, which setupProgram
            // sized from its textureCount; otherwise this loop throws.
            for(i in 0 until textureLocs.size){
                val loc = textureLocs[i]

                GLES20.glActiveTexture(activeTexture++)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i])
                GLES20.glUniform1i(loc, textureUnit++)
            }

            // The Int rotation goes out as a float; scale is always sent as 1,1, and opacity
            // origin as 1 unless opacityOriginOff is set.
            GLES20.glUniform1f(rotationLoc, settings.rotation.toFloat())
            GLES20.glUniform2f(scaleLoc, 1f, 1f)
            GLES20.glUniform1f(opacityOriginLoc, if(!opacityOriginOff) 1f else 0f)

            // Same location as temperatureLoc; overwritten below
            GLES20.glUniform1f(tempCopyLoc, 0L.toFloat() / 0)

            // Values go out unchanged from settings, so the FilterSettings defaults are what the
            // shader sees until a caller writes new ones; uniforms missing from the current shader
            // have location -1, and GL ignores writes to it.
            GLES20.glUniform1f(brightnessLoc, settings.brightness)
            GLES20.glUniform1f(contrastLoc, settings.contrast)
            GLES20.glUniform1f(exposureLoc, settings.exposure)
            GLES20.glUniform1f(saturationLoc, settings.saturation)
            GLES20.glUniform1f(darkLoc, settings.dark)

            GLES20.glUniform1f(highlightLoc, settings.highlight)
            GLES20.glUniform1f(shadowLoc, settings.shadow)
            GLES20.glUniform1f(lightLoc, settings.light)
            GLES20.glUniform1f(clarityLoc, settings.clarity)
            GLES20.glUniform1f(vignetteLoc, settings.vignette)

            GLES20.glUniform1f(vibranceLoc, settings.vibrance)
            GLES20.glUniform1f(temperatureLoc, settings.temperature)
            GLES20.glUniform1f(hueLoc, settings.hue)

            GLES20.glUniform3f(balanceShadowLoc, settings.balanceShadow.red, settings.balanceShadow.green, settings.balanceShadow.blue)
            GLES20.glUniform3f(balanceMidtonesLoc, settings.balanceMidtones.red, settings.balanceMidtones.green, settings.balanceMidtones.blue)
            GLES20.glUniform3f(balanceHighlightLoc, settings.balanceHighlight.red, settings.balanceHighlight.green, settings.balanceHighlight.blue)
            GLES20.glUniform3f(levelLoc, settings.level.red, settings.level.green, settings.level.blue)
            GLES20.glUniform1f(valueEffectLoc, settings.effectValue)
            GLES20.glUniform3f(redShiftLoc, settings.redShift.red, settings.redShift.green, settings.redShift.blue)
            GLES20.glUniform3f(orangeShiftLoc, settings.orangeShift.red, settings.orangeShift.green, settings.orangeShift.blue)
            GLES20.glUniform3f(yellowShiftLoc, settings.yellowShift.red, settings.yellowShift.green, settings.yellowShift.blue)
            GLES20.glUniform3f(greenShiftLoc, settings.greenShift.red, settings.greenShift.green, settings.greenShift.blue)
            GLES20.glUniform3f(cyanShiftLoc, settings.cyanShift.red, settings.cyanShift.green, settings.cyanShift.blue)
            GLES20.glUniform3f(blueShiftLoc, settings.blueShift.red, settings.blueShift.green, settings.blueShift.blue)
            GLES20.glUniform3f(purpleShiftLoc, settings.purpleShift.red, settings.purpleShift.green, settings.purpleShift.blue)
            GLES20.glUniform3f(pinkShiftLoc, settings.pinkShift.red, settings.pinkShift.green, settings.pinkShift.blue)

        }
        // Draw filters
        program?.apply {
            // Both attributes read two floats per vertex with the same 8-byte stride; this holds
            // because texCoords, like vertexCoords, has two values per vertex.
            GLES20.glEnableVertexAttribArray(positionAttrLoc)
            GLES20.glVertexAttribPointer(
                positionAttrLoc, coordsPerVertex,
                GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer
            )

            GLES20.glEnableVertexAttribArray(texCoordAttrLoc)
            GLES20.glVertexAttribPointer(
                texCoordAttrLoc, coordsPerVertex,
                GLES20.GL_FLOAT, false,
                vertexStride, texCoordBuffer
            )

            // A fan over indices 0,1,2,3 yields triangles 0-1-2 and 0-2-3, which cover the quad;
            // the count and GL_UNSIGNED_BYTE must match drawListBuffer's one byte per index.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLE_FAN, drawOrder.size,
                GLES20.GL_UNSIGNED_BYTE, drawListBuffer
            )

            // Disabling the arrays after the draw keeps attribute state from carrying over into
            // other GL work on this context.
            GLES20.glDisableVertexAttribArray(positionAttrLoc)
            GLES20.glDisableVertexAttribArray(texCoordAttrLoc)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // Float division does not throw: 1080x1920 gives 0.5625, and a zero height gives Infinity
        // or NaN.
        aspectRatio = width.toFloat() / height.toFloat()
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // The program is built with no filter textures; filters are counted only when
        // rebuildWithSnippet relinks.
        val program = ShaderProgram(shaderSource.vertexShader, shaderSource.buildVideoShader(), 0)
        this.program = program

        // One texture name is generated to receive SurfaceTexture frames, bound as
        // GL_TEXTURE_EXTERNAL_OES, the target such frames need, instead of GL_TEXTURE_2D.
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        val textureId = ids[0]

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Linear filtering without mipmaps and clamp-to-edge wrapping are the settings external
        // textures accept.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        // onDrawFrame binds this id to unit 0 on every frame.
        program.textureId = textureId

        // Called last, so the listener sees a ready program and texture id.
        onReady?.invoke()
    }
}
