/*
 * Runs the live camera preview through a GL filter pipeline and also turns captured images into
 * filtered bitmaps. The GLSurfaceView calls onSurfaceCreated first. That call builds the external
 * camera texture, the CameraDrawer from filterSource, the LUT or curve textures and, if enabled, a
 * timestamp overlay. Each new camera frame then calls onRenderRequest, and onDrawFrame latches
 * that frame and draws the filter pass and then the overlay. imageToBitmap repeats the same
 * shader, LUT and overlay settings in a one-shot offscreen EGL context, reads the pixels back,
 * tears the context down and clears busy.
 */
package app.camera.gl

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import app.camera.Camera2Controller
import app.camera.Camera2Controller.AspectRatio
import app.camera.Camera2Controller.CombinedCaptureResult
import app.camera.mix.TextureId
import app.camera.mix.TextureType
import app.curve.AssetLoader
import app.curve.GlUtils
import app.curve.ShaderSource
import app.curve.TextBitmapFactory
import app.curve.ToneCurve
import app.gl.CameraRenderer
import app.gl.OffscreenEglContext
import app.gl.render.TextureRenderer
import app.recording.RecordAction
import app.recording.RecordState
import app.recording.VideoRecorder

import com.alvedex.retrocam.vintagecamera.R

import e.util.formatDate
import e.util.rotateAndScaleBitmap
import e.util.toIdArray

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.Calendar

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * This class is both the GL renderer and the frame listener of its own SurfaceTexture.
 * watermarkEnabled is read in onSurfaceCreated and again in imageToBitmap, and the two callbacks
 * let the host resize the view and ask for a redraw.
 */
class FilterRenderer(
    @JvmField val activity: Activity,
    var watermarkEnabled: Boolean,
    private val onLayoutRequest: (Int, Int) -> Unit,
    private val onRenderRequest: () -> Unit
) : GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    var onFrameReady: (() -> Unit)? = null
    @JvmField var scope: CoroutineScope? = null
    @JvmField var filterPipeline: CameraDrawer? = null
    var watermark: TextureRenderer? = null
    /**
     * Only imageToBitmap clears this, as its very last step after the EGL teardown, so an
     * exception before then leaves it true.
     */
    @JvmField var busy = false
    /**
     * This fragment snippet is spliced into both the preview shader and the export shader. init
     * fills it with the default asset, and a new value only takes effect at the next
     * onSurfaceCreated or imageToBitmap.
     */
    @JvmField var filterSource = ""
    @JvmField var cameraController = Camera2Controller(activity)
    var surfaceTexture: SurfaceTexture? = null
    /**
     * Paths ending in .acv or .xmp are loaded as tone curves and any other path as an image
     * texture; imageToBitmap copies this list into the export renderer.
     */
    @JvmField var lutPaths = arrayListOf<String>()
    /**
     * onSurfaceCreated appends one entry per path in lutPaths order, but a path whose asset
     * decodes to null adds nothing, so this list can be shorter than lutPaths.
     */
    @JvmField var textures = arrayListOf<TextureId>()
    private var recorder = VideoRecorder()
    private var stateFlow = MutableStateFlow(RecordState())
    /**
     * Observers read recording updates here, while only this class writes stateFlow.
     */
    var state: StateFlow<RecordState> = stateFlow
    /**
     * onDrawFrame compares this as text, and "RECORD" causes a one-time stop and publish on the
     * next frame, after which it returns to "NONE".
     */
    var recordState = "NONE"
    // Made when a recording stops and publishes it, so no empty entry is created before then.
    private val outputPath: String by lazy {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, a clock value of 1700000000000 gives the name "test-1700000000000.mp4".
        val fileName = "test-"+currentTimeMillis+".mp4"
        // On API 29 and later the entry goes through MediaStore with a relative path, so the value
        // is a content URI string rather than a file path.
        if (android.os.Build.VERSION.SDK_INT>=29) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            // The MIME type is looked up from the ".mp4" extension of the generated name.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getFileExtensionFromUrl(fileName)?.let {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
            })
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + "Camera")
            // A failed insert gives no path rather than the text "null".
            activity.contentResolver.insert(
                MediaStore.Files.getContentUri("external"), contentValues
            )?.toString().orEmpty()
        } else {
            // Before API 29 this creates Downloads if it is missing, then the Camera subfolder,
            // and returns the absolute path of the file inside it.
            val externalStoragePublicDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (externalStoragePublicDirectory != null && !externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdir()
            }
            val file = File(externalStoragePublicDirectory, "Camera")
            file.mkdirs()
            File(file, "$fileName").absolutePath
        }
    }

    init {
        val stringBuilder = StringBuilder()
        val stream = activity.assets.open("glsl/frag_filter_none.glsl")
        val bufferedReader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
        // readLine strips whatever line endings the asset uses, and each line is re-joined with
        // "\n", so the text always ends with a newline.
        var line = bufferedReader.readLine()
        while (line != null) {
            stringBuilder.append(line)
            stringBuilder.append("\n")
            line = bufferedReader.readLine()
        }
        bufferedReader.close()
        filterSource=stringBuilder.toString()
        recorder.context=activity
    }

    override fun onDrawFrame(gl: GL10?) {
        System.currentTimeMillis()
        // The two handler messages are queued before the STOP state is published, and reading
        // outputPath here is its first access, which creates the output entry.
        if (recordState=="RECORD") {
            recorder.handler.sendMessage(recorder.handler.obtainMessage(1))
            recorder.handler.sendMessage(recorder.handler.obtainMessage(5))
            stateFlow.value = RecordState(RecordAction.STOP.name,outputPath)
            recordState = "NONE"
        }
        // This must run on the GL thread before either pass draws, so that the external texture
        // holds the newest camera frame.
        surfaceTexture?.updateTexImage()
        filterPipeline?.drawFrame(270f)
        filterPipeline?.draw()
        // The overlay is drawn after the filter pass so it lies on top, with the same 270f
        // rotation; both are skipped while null.
        watermark?.drawFrame(270f)
        watermark?.drawQuad()
    }

    override fun onFrameAvailable(texture: SurfaceTexture?) {
        // Fires for each new camera frame, and a frame is only drawn once the host acts on this
        // request.
        onRenderRequest()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        val w = cameraController.previewSize?.width ?: 0
        val h = cameraController.previewSize?.height ?: 0
        // Height is passed first: a 1920x1080 preview calls onLayoutRequest(1080, 1920), and a
        // missing preview size gives (0, 0).
        onLayoutRequest.invoke(h,w)
        // The viewport follows the surface size, not the preview size.
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, eglConfig: EGLConfig?) {
        scope=CoroutineScope(Dispatchers.Main)

        // The camera writes into this texture through surfaceTexture, and CameraDrawer reads it
        // through config.textureId.
        val texId = GlUtils.createExternalTexture()
        surfaceTexture=SurfaceTexture(texId)
        surfaceTexture?.setOnFrameAvailableListener(this)

        val config = CameraConfig()
        config.vertexShaderSource = ShaderSource.readRawResource(activity, R.raw.vertex_shader)
        config.fragmentShaderSource = ShaderSource.buildFragmentShader(activity, filterSource)
        // This count is taken from lutPaths before any texture is loaded, so skipped paths are
        // still counted.
        config.textureFilterCount=lutPaths.size
        config.textureId=texId
        // The same config object is filled with texture ids at the end of this method, after
        // CameraDrawer already holds it.
        filterPipeline= CameraDrawer(config)

        cameraController.aspectRatioSetting=AspectRatio.RATIO_9x16
        cameraController.surfaceTexture=surfaceTexture
        // surfaceTexture is assigned before initializeCamera so the camera has an output target
        // when it starts.
        cameraController.initializeCamera()

        if (watermarkEnabled) {
            // The first creation builds the renderer and its layout. Later calls, each with a new
            // GL context, reuse the object, recompile its program and re-upload the text, but keep
            // the earlier scale and crop.
            val engine = watermark
            if (engine == null) {
                val vertexSource = ShaderSource.readRawResource(activity, R.raw.vertex_shader)
                val fragmentSource = ShaderSource.readRawResource(activity, R.raw.fragment_watermark)
                val newEngine = TextureRenderer(vertexSource, fragmentSource)
                watermark = newEngine
                // The date text is rendered once here, so it shows the time of surface creation
                // and is not refreshed per frame.
                val dateString = Calendar.getInstance().timeInMillis.formatDate()
                val textSize =
                    activity.resources.getDimensionPixelSize(R.dimen._12ssp).toFloat()
                val typeface =
                    Typeface.createFromAsset(activity.assets, "fonts/font_time_stamp.otf")
                val bitmap = TextBitmapFactory.renderText(
                    dateString, textSize, typeface,
                    Color.parseColor("#c55628")
                )
                // Fit the timestamp bitmap to the preview aspect ratio and place it near the bottom
                watermark?.let { overlay ->
                    val previewWidth = cameraController.previewSize?.width ?: 1
                    val previewHeight = cameraController.previewSize?.height ?: 1
                    // With no preview size both sides fall back to 1, giving a ratio of 1 instead
                    // of a division by zero.
                    val previewAspectRatio = previewWidth.toFloat() / previewHeight
                    val bitmapAspectRatio = bitmap.width.toFloat() / bitmap.height
                    // Only the axis that must shrink to fit is set, and equal ratios change
                    // neither. For example, a 1080x1920 preview (0.5625) and a 400x50 bitmap (8.0)
                    // set scaleY = 0.5625 / 8 ≈ 0.0703.
                    if (bitmapAspectRatio < previewAspectRatio) {
                        overlay.scaleX = bitmapAspectRatio / previewAspectRatio
                    } else if (bitmapAspectRatio > previewAspectRatio) {
                        overlay.scaleY = previewAspectRatio / bitmapAspectRatio
                    }
                    // After fitting, both axes shrink by 0.12, so the example becomes about 0.0084
                    // tall while scaleX is multiplied by 0.12.
                    overlay.scaleY *= 0.12f
                    overlay.scaleX *= 0.12f
                    overlay.cropX=0.41666666666666666666666666666667f
                    // Continuing the example, 50 / 1920 ≈ 0.026 gives cropY = 0.974 / 0.12 −
                    // 0.41667 ≈ 7.70.
                    overlay.cropY=(1f-(bitmap.height.toFloat()/previewHeight)) / 0.12f - 0.41666666666666666666666666666667f
                }
                val textureId = GlUtils.createTextureFromBitmap(
                    bitmap, true
                )
                // newEngine is the same object as watermark, so this gives the overlay its
                // texture.
                newEngine.textureId = textureId
            } else {
                engine.createProgram(
                    ShaderSource.readRawResource(activity, R.raw.vertex_shader),
                    ShaderSource.readRawResource(activity, R.raw.fragment_watermark)
                )
                val overlay = watermark!!
                val dateString = Calendar.getInstance().timeInMillis.formatDate()
                val textSize =
                    activity.resources.getDimensionPixelSize(R.dimen._12ssp).toFloat()
                val typeface =
                    Typeface.createFromAsset(activity.assets, "fonts/font_time_stamp.otf")
                // A fresh texture is rendered and uploaded because the previous one belonged to
                // the old context.
                overlay.textureId = GlUtils.createTextureFromBitmap(
                    TextBitmapFactory.renderText(
                        dateString, textSize, typeface,
                        Color.parseColor("#c55628")
                    ), true
                )
            }
        }

        if (!lutPaths.isEmpty()) {
            lutPaths.forEach { lutPath ->
                var textureId = 0
                // Both suffix checks are case-sensitive, so ".ACV" takes the image path.
                val isAcv = lutPath.endsWith(".acv")
                val isXmp = lutPath.endsWith(".xmp")
                if (!isAcv && !isXmp) {
                    // A null decode skips this path without adding an entry.
                    val lutBitmap = AssetLoader.decodeAsset(activity, lutPath) ?: return@forEach
                    if (lutBitmap.isRecycled) {
                        // A recycled bitmap still gets an entry, with the handle -1.
                        textureId = -1
                    } else {
                        val textureHandles = IntArray(1)
                        GLES20.glGenTextures(1, textureHandles, 0)
                        // If no handle was generated, the entry is still added with id 0.
                        if (textureHandles[0] != 0) {
                            GLES20.glBindTexture(3553, textureHandles[0])
                            GLES20.glTexParameteri(3553, 10241, 9987)
                            GLES20.glTexParameteri(3553, 10240, 9729)
                            GLUtils.texImage2D(3553, 0, lutBitmap, 0)
                            // The mipmap chain is built from the level just uploaded, before the
                            // texture is unbound.
                            GLES20.glGenerateMipmap(3553)
                            GLES20.glBindTexture(3553, 0)
                            textureId = textureHandles[0]
                        }
                    }
                    textures.add(TextureId(textureId, TextureType.IMAGE))
                    return@forEach
                }
                // Curve files are read into a ToneCurve and uploaded from its buffer instead of
                // from a bitmap.
                val toneCurve = ToneCurve()
                toneCurve.loadCurves(activity, lutPath)
                val textureHandles = IntArray(1)
                GLES20.glGenTextures(1, textureHandles, 0)
                GLES20.glBindTexture(3553, textureHandles[0])
                val rgbBuffer = toneCurve.toBuffer()
                GLES20.glTexParameteri(3553, 10241, 9729)
                GLES20.glTexParameteri(3553, 10240, 9729)
                GLES20.glTexParameteri(3553, 10242, 33071)
                GLES20.glTexParameteri(3553, 10243, 33071)
                // 256x1 RGBA lookup texture holding the tone curve
                GLES20.glTexImage2D(3553, 0, 6408, 256, 1, 0, 6408, 5121, rgbBuffer)
                // clear only resets the buffer position and limit; the upload has already copied
                // the data.
                rgbBuffer.clear()
                textures.add(TextureId(textureHandles[0], TextureType.CURVE))
            }

            // The ids are replaced on the config already handed to CameraDrawer, in the same order
            // as textures.
            config.textureFilterIds.clear()
            config.textureFilterIds.addAll(textures.toIdArray().toList())
        }
    }

    companion object {
        @JvmStatic
        fun imageToBitmap(filterRenderer: FilterRenderer, result: CombinedCaptureResult): Bitmap? {
            // The whole capacity of plane 0 is copied, then the image is closed before the slow
            // decode and render, and the bytes are decoded with BitmapFactory.
            val buffer = result.image.planes[0].buffer
            val byteArray = ByteArray(buffer.capacity()).also { buffer.get(it) }
            result.image.close()
            var solvedBitmap: Bitmap? = null
            var processedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            // The offscreen context takes the bitmap height first, then the width, plus the
            // capture orientation.
            val offscreenEglContext = OffscreenEglContext(
                processedBitmap.height,
                processedBitmap.width,
                result.orientation
            )
            val context = filterRenderer.activity
            val vertexShader = StringBuilder()
                .also { builder ->
                    val stream = context.resources.openRawResource(R.raw.vertex_shader)
                    val bufferedReader = BufferedReader(InputStreamReader(stream))
                    var str = bufferedReader.readLine()
                    while (str != null) {
                        builder.append(str)
                        builder.append("\n")
                        str = bufferedReader.readLine()
                    }
                    stream.close()
                }
                .toString()
            val activity = filterRenderer.activity
            val filterSource = filterRenderer.filterSource
            val stringBuilder2 = StringBuilder()
                .also { stringBuilder2 ->
                    stringBuilder2.append(AssetLoader.readText(activity, "glsl/base_fragment_shade_export.glsl"))
                    stringBuilder2.append("\n")
                    stringBuilder2.append(AssetLoader.readText(activity, "glsl/frag_base_shader_blend_v2.glsl"))
                    stringBuilder2.append("\n")
                    stringBuilder2.append(AssetLoader.readText(activity, "glsl/frag_base_shader_adjust_v2.glsl"))
                    stringBuilder2.append("\n")
                    stringBuilder2.append(filterSource)
                    stringBuilder2.append("\n")
                    stringBuilder2.append("void main(){\n    vec4 color= getColor(v_texCoord);\n")
                    stringBuilder2.append("\n")
                    stringBuilder2.append("color=addFilter(color);")
                    stringBuilder2.append("\n")
                    stringBuilder2.append("    gl_FragColor=color;\n}")
                    stringBuilder2.append("\n")
                }
                .toString()
            val cameraRenderer = CameraRenderer(context, vertexShader, stringBuilder2)
            // The overlay copies the preview watermark's scale and crop so the stamp lands in the
            // same place. When no preview watermark exists, every value falls back to 1f.
            if (filterRenderer.watermarkEnabled) {
                val textureRenderer = TextureRenderer(null, null)
                cameraRenderer.overlay=textureRenderer
                // The export renderer mirrors like the preview pipeline (front camera). Without a
                // pipeline it defaults to false.
                cameraRenderer.flipped= filterRenderer.filterPipeline?.cameraConfigure?.flipped ?: false
                textureRenderer.scaleX=filterRenderer.watermark?.scaleX ?: 1f
                textureRenderer.scaleY=filterRenderer.watermark?.scaleY ?: 1f
                textureRenderer.cropX=filterRenderer.watermark?.cropX ?: 1f
                textureRenderer.cropY=filterRenderer.watermark?.cropY ?: 1f
            }
            // 270f matches the rotation used in onDrawFrame.
            cameraRenderer.rotation=270f
            cameraRenderer.lutPaths.addAll(filterRenderer.lutPaths)
            cameraRenderer.bitmap= processedBitmap
            offscreenEglContext.renderer=cameraRenderer
            // Program setup and the viewport only happen on the context's own thread.
            if (Thread.currentThread().name != offscreenEglContext.threadName) {
            } else {
                cameraRenderer.onSurfaceCreated(offscreenEglContext.gl, offscreenEglContext.eglConfig)
                GLES20.glViewport(0, 0, offscreenEglContext.width, offscreenEglContext.height)
            }
            offscreenEglContext.renderer?.let {
                if (Thread.currentThread().name != offscreenEglContext.threadName) {
                } else {
                    offscreenEglContext.renderer?.onDrawFrame(offscreenEglContext.gl)
                    // Four bytes per RGBA pixel, so a 4000x3000 context needs 48,000,000 bytes.
                    val buffer = ByteBuffer.allocateDirect(offscreenEglContext.height * offscreenEglContext.width * 4)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    GLES20.glReadPixels(
                        0,
                        0,
                        offscreenEglContext.width,
                        offscreenEglContext.height,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE,
                        buffer
                    )
                    val createBitmap = Bitmap.createBitmap(
                        offscreenEglContext.width,
                        offscreenEglContext.height,
                        Bitmap.Config.ARGB_8888
                    )
                    createBitmap.copyPixelsFromBuffer(buffer)
                    // Mirror factors derived from the capture orientation
                    var scaleX = 1f
                    var scaleY = -1f
                    // 0 and 270 give (1, 1), and 90 and 180 give (1, −1). A value that is not a
                    // multiple of 90, such as 45, gives (−1, 1), or (1, 1) when it divides by 180.
                    if (offscreenEglContext.orientation % 90 == 0) {
                        if (offscreenEglContext.orientation % 270 == 0) {
                            scaleX = 1f
                            scaleY = 1f
                        }
                    } else {
                        scaleX = if (offscreenEglContext.orientation % 180 != 0) {
                            -1f
                        } else {
                            1f
                        }
                        scaleY = 1f
                    }
                    // A rotation of 0 means only the mirror factors are applied, after which the
                    // raw readback bitmap is recycled.
                    solvedBitmap = createBitmap.rotateAndScaleBitmap(0f, scaleX, scaleY)
                    createBitmap.recycle()
                    buffer.clear()
                }
            }
            // The program, the filter textures and the source image texture are deleted while the
            // context is still current.
            offscreenEglContext.renderer?.program?.let {
                GLES20.glDeleteProgram(it.programHandle)
                val handles = it.filterTextures.toIntArray()
                GLES20.glDeleteTextures(handles.size, handles, 0)
                GLES20.glFlush()
                val intArray2 = intArrayOf(it.imageTexture)
                GLES20.glDeleteTextures(1, intArray2, 0)
                GLES20.glFlush()
                GLES20.glDisableVertexAttribArray(it.texCoordLocation)
                it.filterTextures.clear()
            }
            // The context is unbound before its surface and itself are destroyed, and the display
            // is terminated last.
            offscreenEglContext.egl.eglMakeCurrent(
                offscreenEglContext.eglDisplay,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT
            )
            offscreenEglContext.egl.eglDestroySurface(
                offscreenEglContext.eglDisplay,
                offscreenEglContext.eglSurface
            )
            offscreenEglContext.egl.eglDestroyContext(
                offscreenEglContext.eglDisplay,
                offscreenEglContext.eglContext
            )
            offscreenEglContext.egl.eglTerminate(offscreenEglContext.eglDisplay)
            filterRenderer.busy=false
            return solvedBitmap
        }
    }
}
