package app.gl.render

import android.opengl.GLES20
import app.curve.GlUtils
import app.curve.GlUtils.floatBuffer
import java.nio.FloatBuffer

/**
 * Draws one 2D texture (the timestamp) as a scaled, offset quad blended over what is already drawn;
 * the quad corners are (corner + crop) * scale in clip space.
 */
class TextureRenderer(vertex: String?, fragment: String?) {
    var scaleX = 1f
    var scaleY = 1f
    var cropX = 0f
    var cropY = 0f
    var textureId = -1

    var program = 0
        private set
    var texCoordLocation = -1
        private set
    private var positionLocation = -1
    private var textureLocation = -1
    private var rotationLocation = -1

    private val texBuffer: FloatBuffer = floatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f))
    private val vertexBuffer: FloatBuffer = floatBuffer(FloatArray(8))

    init {
        if (vertex != null && fragment != null) {
            createProgram(vertex, fragment)
        }
    }

    fun createProgram(vertex: String, fragment: String) {
        val program = GlUtils.createProgram(vertex, fragment)
        this.program = program
        positionLocation = GLES20.glGetAttribLocation(program, "a_position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_texCoord")
        textureLocation = GLES20.glGetUniformLocation(program, "u_texture_image")
        rotationLocation = GLES20.glGetUniformLocation(program, "u_rotation")
    }

    /** Binds the program and the texture on unit 0 and sets the rotation; drawQuad draws. */
    fun drawFrame(rotation: Float) {
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glUniform1f(rotationLocation, rotation)
    }

    fun drawQuad() {
        val corners = floatArrayOf(-1f, 1f, -1f, -1f, 1f, -1f, 1f, 1f)
        for (i in 0 until 4) {
            vertexBuffer.put(i * 2, (corners[i * 2] + cropX) * scaleX)
            vertexBuffer.put(i * 2 + 1, (corners[i * 2 + 1] + cropY) * scaleY)
        }
        vertexBuffer.position(0)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glUseProgram(0)
    }
}
