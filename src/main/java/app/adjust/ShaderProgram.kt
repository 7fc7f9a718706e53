/*
 * Compiles and links one vertex and fragment shader pair for a full-screen quad and caches the
 * uniform and attribute locations that FilterRenderer.onDrawFrame writes each frame. The
 * constructor links at once, and setupProgram can run again to relink with new sources, replacing
 * the program and refreshing every location. Vertex, texture-coordinate and index data sit in
 * direct buffers built once per instance and reused by each draw. Texture state is held here but
 * filled and advanced by the renderer.
 */
package app.adjust

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class ShaderProgram(vertex:String, fragment:String, textureCount:Int) {
    /**
     * Clip-space corners: top-left, bottom-left, bottom-right, top-right, covering the whole
     * viewport.
     */
    val vertexCoords = floatArrayOf( // in counterclockwise order:
        -1f, 1f,
        -1f, -1f,
        1f, -1f,
        1f, 1f
    )

    /**
     * Paired by index with vertexCoords, these swap the axes: texture s follows screen y and t
     * follows screen x. Example: corner (-1,1) samples (1,0), and corner (1,-1) samples (0,1).
     */
    val texCoords = floatArrayOf(
        1f, 0f,
        0f, 0f,
        0f, 1f,
        1f, 1f
    )

    val drawOrder = byteArrayOf(0, 1, 2, 3) // vertices draw order
    val coordsPerVertex = 2
    val vertexStride = coordsPerVertex * 4 // 4 bytes per float
    /**
     * The buffers are direct and in native order because GL reads the memory itself; position(0)
     * rewinds after put, so reading starts at the first value.
     */
    var vertexBuffer = ByteBuffer
        .allocateDirect(vertexCoords.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(vertexCoords)
            position(0)
        }

    /**
     * Indices stay single bytes to match GL_UNSIGNED_BYTE in the draw call.
     */
    var drawListBuffer = ByteBuffer
        .allocateDirect(drawOrder.size)
        .order(ByteOrder.nativeOrder())
        .apply {
            put(drawOrder)
            position(0)
        }
    var texCoordBuffer = ByteBuffer
        .allocateDirect(texCoords.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(texCoords)
            position(0)
        }

    /**
     * setupProgram fills these; a name the linked shader lacks yields -1.
     */
    var textureImageLoc = 0
    var rotationLoc = 0
    var scaleLoc = 0
    var opacityOriginLoc = 0

    var exposureLoc = 0
    var brightnessLoc = 0
    var contrastLoc = 0
    var highlightLoc = 0
    var lightLoc = 0
    var darkLoc = 0
    var shadowLoc = 0
    var saturationLoc = 0

    var vibranceLoc = 0
    var temperatureLoc = 0
    var hueLoc = 0
    var clarityLoc = 0
    var vignetteLoc = 0

    var balanceShadowLoc = 0
    var balanceMidtonesLoc = 0
    var balanceHighlightLoc = 0
    var levelLoc = 0
    var valueEffectLoc = 0
    var redShiftLoc = 0
    var orangeShiftLoc = 0
    var yellowShiftLoc = 0
    var greenShiftLoc = 0
    var cyanShiftLoc = 0
    var blueShiftLoc = 0
    var purpleShiftLoc = 0
    var pinkShiftLoc = 0

    var tempCopyLoc = 0

    var positionAttrLoc = 0
    var texCoordAttrLoc = 0

    /**
     * Working counters that the renderer resets and post-increments while it binds textures.
     */
    var textureUnit = 0
    var activeTexture = -1

    /**
     * Filled from outside; entry i is bound for textureLocs[i], so the array needs at least
     * textureLocs.size entries.
     */
    @JvmField
    var textureIds = intArrayOf()
    var textureLocs = ArrayList<Int>()

    /**
     * Set by FilterRenderer.onSurfaceCreated to the external texture it generates; -1 until then.
     */
    var textureId = -1

    /**
     * Starting at -1 means the first setupProgram deletes nothing.
     */
    var program = -1
    /**
     * When true, the renderer sends 0 to u_opacity_origin instead of 1.
     */
    @JvmField
    var opacityOriginOff = false

    /**
     * Runs after every property initializer above, so textureLocs and the buffers exist when
     * setupProgram uses them; construction needs a current GL context.
     */
    init {
        setupProgram(vertex, fragment, textureCount)
    }

    /**
     * Compile and link status are not checked: a failed build still becomes the current program,
     * and all its locations come back -1.
     */
    fun setupProgram(vertex:String, fragment:String, textureCount:Int){
        val program = GLES20.glCreateProgram()

        val videoVertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(videoVertexShader, vertex)
        GLES20.glCompileShader(videoVertexShader)
        GLES20.glAttachShader(program, videoVertexShader)

        val videoFragShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(videoFragShader, fragment)
        GLES20.glCompileShader(videoFragShader)
        GLES20.glAttachShader(program, videoFragShader)

        GLES20.glLinkProgram(program)
        // The linked program no longer needs its shaders: flagged now, they go with the program.
        GLES20.glDeleteShader(videoVertexShader)
        GLES20.glDeleteShader(videoFragShader)
        // A rebuild replaces the program, so the one it replaces is deleted.
        if (this.program > 0) GLES20.glDeleteProgram(this.program)

        // Locations belong to the newly linked program and may differ from the old one's, so all
        // are queried again.
        this.program = program

        textureImageLoc = GLES20.glGetUniformLocation(this.program, "u_texture_image")
        rotationLoc = GLES20.glGetUniformLocation(this.program, "u_rotation")
        scaleLoc = GLES20.glGetUniformLocation(this.program, "u_scale")
        opacityOriginLoc = GLES20.glGetUniformLocation(this.program, "u_opacity_origin")

        exposureLoc = GLES20.glGetUniformLocation(this.program, "u_exposure")
        brightnessLoc = GLES20.glGetUniformLocation(this.program, "u_brightness")
        contrastLoc = GLES20.glGetUniformLocation(this.program, "u_contrast")
        highlightLoc = GLES20.glGetUniformLocation(this.program, "u_highlight")
        lightLoc = GLES20.glGetUniformLocation(this.program, "u_light")
        darkLoc = GLES20.glGetUniformLocation(this.program, "u_dark")
        shadowLoc = GLES20.glGetUniformLocation(this.program, "u_shadow")
        saturationLoc = GLES20.glGetUniformLocation(this.program, "u_saturation")

        vibranceLoc = GLES20.glGetUniformLocation(this.program, "u_vibrance")
        temperatureLoc = GLES20.glGetUniformLocation(this.program, "u_temp")
        hueLoc = GLES20.glGetUniformLocation(this.program, "u_hue")
        this.clarityLoc = GLES20.glGetUniformLocation(this.program, "u_clarity")
        vignetteLoc = GLES20.glGetUniformLocation(this.program, "u_vignette")

        balanceShadowLoc = GLES20.glGetUniformLocation(this.program, "u_balance_shadow")
        balanceMidtonesLoc = GLES20.glGetUniformLocation(this.program, "u_balance_midtones")
        balanceHighlightLoc = GLES20.glGetUniformLocation(this.program, "u_balance_highlight")
        levelLoc = GLES20.glGetUniformLocation(this.program, "u_level")
        valueEffectLoc = GLES20.glGetUniformLocation(this.program, "u_effect_value")
        redShiftLoc = GLES20.glGetUniformLocation(this.program, "u_red_shift")
        orangeShiftLoc = GLES20.glGetUniformLocation(this.program, "u_orange_shift")
        yellowShiftLoc = GLES20.glGetUniformLocation(this.program, "u_yellow_shift")
        greenShiftLoc = GLES20.glGetUniformLocation(this.program, "u_green_shift")
        cyanShiftLoc = GLES20.glGetUniformLocation(this.program, "u_cyan_shift")
        blueShiftLoc = GLES20.glGetUniformLocation(this.program, "u_blue_shift")
        purpleShiftLoc = GLES20.glGetUniformLocation(this.program, "u_purple_shift")
        pinkShiftLoc = GLES20.glGetUniformLocation(this.program, "u_pink_shift")

        tempCopyLoc = GLES20.glGetUniformLocation(this.program, "u_temp")

        // The list is cleared first, so a relink with a smaller count drops stale entries.
        // Example: textureCount 2 stores u_texture_filter0 and u_texture_filter1; 0 leaves the
        // list empty.
        textureLocs.clear()
        for(i in 0 until textureCount){
            val loc = GLES20.glGetUniformLocation(this.program, "u_texture_filter$i")
            textureLocs.add(loc)
        }

        // These feed the renderer's glVertexAttribPointer calls, and each is -1 when the vertex
        // shader lacks the name.
        positionAttrLoc = GLES20.glGetAttribLocation(this.program, "a_position")
        texCoordAttrLoc = GLES20.glGetAttribLocation(this.program, "a_texCoord")
    }
}
