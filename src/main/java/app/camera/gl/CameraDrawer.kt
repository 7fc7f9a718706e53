/*
 * Draws the camera's external OES texture onto a full-screen quad, using a GL program built from
 * the CameraConfig shader sources. The constructor fills direct buffers and calls createProgram,
 * so a GL context must be current at that point. createProgram caches uniform and attribute
 * locations, including one u_texture_filter<i> for each of textureFilterCount. Each frame,
 * drawFrame clears the screen, makes the program current, binds the textures and sets the
 * rotation. draw then feeds the buffers, issues the triangle fan and unbinds the program, so
 * drawFrame must come first every frame.
 */
package app.camera.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class CameraDrawer(var cameraConfigure: CameraConfig) {

   /**
    * Filled by createProgram; each stays 0 until then, and glGet*Location gives -1 when the linked
    * program lacks the name.
    */
   var uTextureLocation = 0
   var uRotationLocation = 0
   var positionLocation = 0
   var texCoordLocation = 0
   /**
    * Sampler unit number passed to the next glUniform1i; drawFrame resets it to 0.
    */
   var textureIndex = 0
   /**
    * Stays -1 until createProgram stores the linked program handle.
    */
   var program = -1

    /**
     * Clip-space quad corners, two floats each, in the fan order that indices walks.
     */
    val vertexCoords = floatArrayOf(
        -1f, 1f, // top left
        -1f, -1f, // bottom left
        1f, -1f, // bottom right
        1f, 1f // top right
    )

    var vertexBuffer: FloatBuffer?

    val texCoords = floatArrayOf(
        0f, 1f, // top left
        1f, 1f, // top right
        1f, 0f, // bottom right
        0f, 0f, // bottom left
    )

    /**
     * Pairs by index with vertexCoords: top left (-1,1) samples (0,1) and bottom left samples
     * (1,1). So s grows down the screen and t falls from left to right.
     */
    var texBuffer: FloatBuffer?

    val flippedTexCoords = floatArrayOf(
        1f, 1f,
        0f, 1f,
        0f, 0f,
        1f, 0f,
    )

    /**
     * Each s is 1 minus the s in texCoords, so top left samples (1,1) instead of (0,1); draw picks
     * this buffer when flipped is set.
     */
    var flippedTexBuffer: FloatBuffer?

    val indices = byteArrayOf(0, 1, 2, 3)

    /**
     * Indices 0..3 drawn as one GL_TRIANGLE_FAN give triangles 0-1-2 and 0-2-3.
     */
    var indexBuffer: ByteBuffer?

    val coordsPerVertex = 2

    /**
     * 2 floats × 4 bytes = 8 bytes per vertex; texture coordinates share this layout, so they
     * reuse the same stride.
     */
    val vertexStride = coordsPerVertex * 4


    /**
     * One uniform location per filter; index i pairs with textureFilterIds[i] in drawFrame.
     */
    private val textureFilterHandles = ArrayList<Int>()

    /**
     * Holds a GL_TEXTURE0-based enum, not a plain index, and is advanced once per texture bound.
     */
    var activeTextureUnit = -1

    /**
     * GL reads these from native memory, so the buffers are direct and in native order;
     * position(0) rewinds after put so reads start at the first element.
     */
    init {
        vertexBuffer =
            ByteBuffer.allocateDirect(vertexCoords.size * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(vertexCoords)?.apply { position(0) }
        texBuffer =
            ByteBuffer.allocateDirect(texCoords.size * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(texCoords)?.apply { position(0) }

        flippedTexBuffer =
            ByteBuffer.allocateDirect(flippedTexCoords.size * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(flippedTexCoords)?.apply { position(0) }

        indexBuffer =
            ByteBuffer.allocateDirect(indices.size).order(ByteOrder.nativeOrder())
                .put(indices)?.apply { position(0) }

        createProgram()
    }

    /**
     * Reads the shader sources at call time and looks up locations only after linking, because
     * locations exist only in a linked program.
     */
    fun createProgram() {
        val vShader = cameraConfigure.vertexShaderSource
        val fShader = cameraConfigure.fragmentShaderSource
        val program = GLES20.glCreateProgram()

        val vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(vertexShader, vShader)
        GLES20.glCompileShader(vertexShader)
        GLES20.glAttachShader(program, vertexShader)

        val fragShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(fragShader, fShader)
        GLES20.glCompileShader(fragShader)
        GLES20.glAttachShader(program, fragShader)

        GLES20.glLinkProgram(program)

        this.program = program
        uTextureLocation = GLES20.glGetUniformLocation(program, "u_texture_image")

        uRotationLocation = GLES20.glGetUniformLocation(this.program, "u_rotation")
        // Cleared so a repeat call does not leave stale or duplicate handles.
        textureFilterHandles.clear()
        for (i in 0 until cameraConfigure.textureFilterCount) {
            // With textureFilterCount 2, this looks up u_texture_filter0 and u_texture_filter1.
            textureFilterHandles.add(GLES20.glGetUniformLocation(this.program, "u_texture_filter$i"))
        }

        positionLocation = GLES20.glGetAttribLocation(this.program, "a_position")
        texCoordLocation = GLES20.glGetAttribLocation(this.program, "a_texCoord")
    }

    /**
     * Relies on drawFrame having made the program current and bound the textures. The attribute
     * arrays are disabled again after the draw.
     */
    fun draw() {
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(
            positionLocation,
            coordsPerVertex,
            GLES20.GL_FLOAT,
            false,
            vertexStride,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(texCoordLocation)
        if (cameraConfigure.flipped) {
            GLES20.glVertexAttribPointer(
                texCoordLocation,
                coordsPerVertex,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                flippedTexBuffer
            )
        } else {
            GLES20.glVertexAttribPointer(
                texCoordLocation,
                coordsPerVertex,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                texBuffer
            )
        }

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_FAN, indices.size,
            GLES20.GL_UNSIGNED_BYTE, indexBuffer
        )

        GLES20.glFlush()
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)

        // Unbinds the external texture on whichever unit is active and clears the program, so the
        // next drawFrame must call glUseProgram again.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES20.glUseProgram(0)
    }

    fun drawFrame(rotation: Float) {
        // Set the back clear color to black
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)

        // Clear the color buffer
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // Set the active texture unit to texture unit 0.
        textureIndex = 0
        // Postfix ++ uses the current value and then advances, so the camera texture lands on
        // GL_TEXTURE0 with sampler value 0.
        activeTextureUnit = GLES20.GL_TEXTURE0

        // Bind the camera texture to the first unit
        GLES20.glUseProgram(program)
        GLES20.glEnable(GLES20.GL_CULL_FACE)

        GLES20.glActiveTexture(activeTextureUnit++)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraConfigure.textureId)
        GLES20.glUniform1i(uTextureLocation, textureIndex++)


        // With two filters, filter 0 goes on unit 1 and filter 1 on unit 2, with sampler values 1
        // and 2. textureFilterIds needs at least as many entries as there are handles, or indexing
        // throws.
        for (id in textureFilterHandles.indices) {
            GLES20.glActiveTexture(activeTextureUnit++)
            val textureId: Int = cameraConfigure.textureFilterIds[id]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            val handle: Int = textureFilterHandles[id]
            GLES20.glUniform1i(handle, textureIndex++)
        }

        // Passed through unchanged; its units are whatever the shader's u_rotation expects.
        GLES20.glUniform1f(uRotationLocation, rotation)
    }


}
