/*
 * Renderer for one offscreen still. Its fields are set first, then onSurfaceCreated turns the
 * bitmap, LUT paths and optional stamp into GL objects. The Program built there carries handles,
 * locations and textures into onDrawFrame, which draws nothing until that Program exists.
 */
package app.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.curve.AssetLoader
import app.curve.GlUtils
import app.curve.GlUtils.floatBuffer
import app.curve.ShaderSource
import app.curve.TextBitmapFactory
import app.curve.ToneCurve
import app.gl.render.TextureRenderer
import com.alvedex.retrocam.vintagecamera.R
import e.util.formatDate
import java.util.Calendar
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws a captured still (bitmap) through a filter shader with its LUT and curve textures, rotated by
 * rotation degrees, then the timestamp overlay if one is set; used on an offscreen EGL context.
 */
class CameraRenderer(
    private val context: Context,
    private val vertexShader: String,
    private val fragmentShader: String
) : GLSurfaceView.Renderer {
    /**
     * Null means no stamp; it must be set before onSurfaceCreated to get its program and texture.
     */
    var overlay: TextureRenderer? = null
    var flipped = false
    var rotation = 0f
    /**
     * Order sets texture numbering: loaded entry i becomes u_texture_filter$i on unit i + 1.
     */
    var lutPaths: MutableList<String> = ArrayList()
    /**
     * Consumed once by onSurfaceCreated, which uploads it, recycles it and clears the field.
     */
    var bitmap: Bitmap? = null
    var program: Program? = null

    /** The GL objects of one draw: program, LUT/curve textures and the still's texture (imageTexture). */
    class Program(val programHandle: Int, val texCoordLocation: Int) {
        val filterTextures: MutableList<Int> = ArrayList()
        var imageTexture = 0
        var positionLocation = -1
        /**
         * Uniform locations stay -1 until looked up, and GL ignores uniform updates at location
         * -1.
         */
        var textureLocation = -1
        var rotationLocation = -1
        val filterLocations = ArrayList<Int>()
    }

    /**
     * Quad corners in fan order (top-left, bottom-left, bottom-right, top-right), two floats each.
     */
    private val vertexBuffer = floatBuffer(floatArrayOf(-1f, 1f, -1f, -1f, 1f, -1f, 1f, 1f))
    /**
     * Texture coordinates for the same corners in order: the top-left vertex gets (0, 1) and the
     * bottom-left gets (1, 1).
     */
    private val texBuffer = floatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f))
    /**
     * Same corners with s mirrored (s becomes 1 - s), used when flipped is true.
     */
    private val flippedTexBuffer = floatBuffer(floatArrayOf(1f, 1f, 0f, 1f, 0f, 0f, 1f, 0f))

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val programHandle = GlUtils.createProgram(vertexShader, fragmentShader)
        val program = Program(programHandle, GLES20.glGetAttribLocation(programHandle, "a_texCoord"))
        program.positionLocation = GLES20.glGetAttribLocation(programHandle, "a_position")
        program.textureLocation = GLES20.glGetUniformLocation(programHandle, "u_texture_image")
        program.rotationLocation = GLES20.glGetUniformLocation(programHandle, "u_rotation")
        bitmap?.let { program.imageTexture = GlUtils.createTextureFromBitmap(it, true) }
        // Cleared after upload so a later onSurfaceCreated won't touch the recycled bitmap;
        // without a bitmap, imageTexture stays 0.
        bitmap = null

        // Same loading rule as the live preview: .acv/.xmp are tone curves, anything else an image.
        lutPaths.forEach { lutPath ->
            if (lutPath.endsWith(".acv") || lutPath.endsWith(".xmp")) {
                val curve = ToneCurve()
                curve.loadCurves(context, lutPath)
                val id = GlUtils.createTexture(GLES20.GL_TEXTURE_2D)
                // createTexture left the new texture bound, so this upload lands in it as a 256x1
                // RGBA row.
                GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, curve.toBuffer()
                )
                program.filterTextures.add(id)
            } else {
                // An undecodable image is skipped, so later entries shift down: with lutPaths
                // [x.png (undecodable), b.acv], b.acv becomes u_texture_filter0 on unit 1.
                val lut = AssetLoader.decodeAsset(context, lutPath) ?: return@forEach
                program.filterTextures.add(GlUtils.createTextureFromBitmap(lut, true))
            }
        }
        for (i in program.filterTextures.indices) {
            program.filterLocations.add(GLES20.glGetUniformLocation(programHandle, "u_texture_filter$i"))
        }
        // Assigned after all textures are created; until then onDrawFrame returns without drawing.
        this.program = program

        overlay?.let { stamp ->
            stamp.createProgram(vertexShader, ShaderSource.readRawResource(context, R.raw.fragment_watermark))
            // The stamp shows the time at surface creation, rendered once into a bitmap and
            // uploaded as the overlay texture.
            val text = TextBitmapFactory.renderText(
                Calendar.getInstance().timeInMillis.formatDate(),
                context.resources.getDimensionPixelSize(R.dimen._12ssp).toFloat(),
                Typeface.createFromAsset(context.assets, "fonts/font_time_stamp.otf"),
                Color.parseColor("#c55628")
            )
            stamp.textureId = GlUtils.createTextureFromBitmap(text, true)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val program = this.program ?: return
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program.programHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, program.imageTexture)
        GLES20.glUniform1i(program.textureLocation, 0)
        // Filter texture i sits on unit i + 1, after the still on unit 0.
        for (i in program.filterTextures.indices) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, program.filterTextures[i])
            GLES20.glUniform1i(program.filterLocations[i], i + 1)
        }
        GLES20.glUniform1f(program.rotationLocation, rotation)
        GLES20.glEnableVertexAttribArray(program.positionLocation)
        // Stride 8 is two 4-byte floats per vertex, matching the buffers.
        GLES20.glVertexAttribPointer(program.positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)
        GLES20.glEnableVertexAttribArray(program.texCoordLocation)
        GLES20.glVertexAttribPointer(
            program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8,
            if (flipped) flippedTexBuffer else texBuffer
        )
        // Four vertices drawn as a triangle fan cover the full viewport with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        GLES20.glDisableVertexAttribArray(program.positionLocation)
        GLES20.glDisableVertexAttribArray(program.texCoordLocation)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        overlay?.let {
            // The stamp draws after the still, on top of it, with the same rotation.
            it.drawFrame(rotation)
            it.drawQuad()
        }
        // glFinish blocks until all GL commands complete, so the frame is finished when
        // onDrawFrame returns.
        GLES20.glFinish()
    }
}
