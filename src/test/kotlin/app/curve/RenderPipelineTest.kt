package app.curve

import android.graphics.Bitmap
import android.graphics.PointF
import app.camera.mix.TextureType
import app.gl.adjust.BalanceHighlightTask
import app.gl.adjust.BrightnessTask
import app.gl.adjust.ContrastTask
import app.gl.adjust.FilterApplyTask
import app.gl.adjust.ImageGLView
import app.gl.adjust.ShaderSnippets
import app.host.GlDeletes
import app.host.TestHost
import chii.imagegl.libjni.GraphicJNI
import com.alvedex.retrocam.vintagecamera.R
import e.util.rotateAndScaleBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/** Records what the GL tasks hand to the native renderer (absent on the host). */
@Implements(GraphicJNI::class)
class ShadowGraphicJNI {
    /**
     * Copy-on-write because the GL thread appends while the test thread reads; kept in the
     * companion, so it is shared by every test.
     */
    companion object { val calls = CopyOnWriteArrayList<Pair<String, List<Any>>>() }
    /**
     * Only the fragment source is recorded; the vertex source is not checked.
     */
    @Implementation fun initProgram(v: String, f: String) { calls += "initProgram" to listOf(f) }
    @Implementation fun applyFilter(ids: IntArray) { calls += "applyFilter" to ids.toList() }
    @Implementation fun brightness(v: Float) { calls += "brightness" to listOf(v) }
    @Implementation fun balanceHighLight(r: Float, g: Float, b: Float) { calls += "balanceHighLight" to listOf(r, g, b) }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGraphicJNI::class, GlDeletes::class])
class RenderPipelineTest {
    private val ctx get() = TestHost.app
    private val calls get() = ShadowGraphicJNI.calls
    private fun args(name: String) = calls.filter { it.first == name }.map { it.second }
    private fun ImageGLView.runOnGl(vararg tasks: Runnable) {
        val done = java.util.concurrent.CountDownLatch(1)
        tasks.forEach { queueEvent(it) }
        // Waiting on the latch means every task queued before it has run.
        queueEvent { done.countDown() } // the GL thread runs its queue in order
        assertTrue(TestHost.idleUntil { done.count == 0L })
    }

    @Before fun clear() {
        // The shared records are cleared before each test, so counts start at zero.
        calls.clear()
        GlDeletes.calls.clear()
    }

    @Test
    fun acvAssetGivesTheCurveTexture() {
        // master (0,0)(128,142)(255,250); red (0,17)(128,137)(255,251); green (0,14)..(255,255); blue (0,8)(128,116)(255,234)
        val curve = ToneCurve().apply { loadCurves(ctx, "filters/acv/be_art_free_bronz_tone.acv") }
        // Bytes are signed; the mask turns each into 0..255.
        val rgba = curve.toBuffer().array().map { it.toInt() and 0xff }
        // 256 levels times 4 bytes (RGBA).
        assertEquals(1024, rgba.size)
        assertEquals(listOf(17, 14, 8, 255), rgba.subList(0, 4)) // channel + master - level
        // Level 255, master 250: red 251 + 250 - 255 = 246, green 255 + 250 - 255 = 250, blue 234
        // + 250 - 255 = 229.
        assertEquals(listOf(246, 250, 229, 255), rgba.subList(255 * 4, 256 * 4))
        // Level 128: red 137 + 142 - 128 = 151.
        assertEquals(137 + 142 - 128, rgba[128 * 4])
        assertEquals(116 + 142 - 128, rgba[128 * 4 + 2])
    }

    @Test
    fun curveStartingAboveZeroHasOneOffsetPerLevel() {
        // The first point is at 0.2 * 255 = 51.
        val offsets = ToneCurve().computeSpline(arrayOf(PointF(0.2f, 0.2f), PointF(1f, 1f)))!! // from level 51
        assertEquals(256, offsets.size)
        // An offset is output minus level, so output 0 at level 50 gives -50.
        assertEquals(-50f, offsets[50]) // below the first point the output is 0
        assertEquals(0f, offsets[51]) // the first point lies on the identity line
    }

    @Test
    fun unreadableOrOnePointCurveGivesTheEmptyTexture() {
        val missing = ToneCurve().apply { loadCurves(ctx, "filters/acv/missing.acv") }
        // A file that cannot be read leaves every byte of the texture at 0.
        assertTrue(missing.toBuffer().array().all { it == 0.toByte() })
        val line = arrayOf(PointF(0f, 0f), PointF(1f, 1f))
        val onePoint = ToneCurve().apply {
            masterCurve = computeSpline(line); greenCurve = computeSpline(line); blueCurve = computeSpline(line)
            redCurve = computeSpline(arrayOf(PointF(0.5f, 0.5f))) // a channel with a single point fits no curve
        }
        assertNull(onePoint.redCurve)
        // One channel without a curve makes the whole texture empty, even though the other three
        // are set.
        assertTrue(onePoint.toBuffer().array().all { it == 0.toByte() })
    }

    @Test
    fun transformThatChangesNothingKeepsTheBitmap() {
        // Copying with mutability off gives an immutable bitmap.
        val still = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false) // immutable
        // Rotation 0 and scale 1 must leave the input bitmap unrecycled.
        assertFalse(still.rotateAndScaleBitmap(0f, 1f, 1f).isRecycled)
    }

    @Test
    fun chosenFilterAndActiveAdjustmentsAreBuiltIntoTheShader() {
        val view = ImageGLView(ctx, null, 2)
        val filter = ShaderSource.readRawResource(ctx, R.raw.fragment_filter_smooth_skin)
        view.runOnGl(FilterApplyTask(view, filter, listOf("filters/acv/tone_cuver_sample.acv")))
        // Both adjustments run in one GL batch before the shader is read.
        view.runOnGl(BrightnessTask(view, 0.3f), ContrastTask(view, 1.2f))
        // The last program built holds the filter and every adjustment used so far.
        val shader = args("initProgram").last()[0] as String
        val snippets = ShaderSnippets().colorSnippets
        assertTrue(shader.contains(filter))
        for ((key, uniform) in listOf("BRIGHTNESS" to "u_brightness", "CONTRAST" to "u_contrast")) {
            assertTrue(key, shader.contains(snippets[key]!!) && shader.contains("uniform float $uniform;"))
        }
        // Saturation was never set, so its snippet must not be in the shader.
        assertTrue(!shader.contains(snippets["SATURATION"]!!))
    }

    @Test
    fun queuedAdjustmentReachesTheRenderer() {
        val view = ImageGLView(ctx, null, 2)
        view.runOnGl(BrightnessTask(view, 0.3f)) // first use: snippet + program, then the value
        view.runOnGl(BrightnessTask(view, -0.2f))
        view.runOnGl(BalanceHighlightTask(view, 0.1f, 0.2f, 0.3f))
        // Each value reaches the renderer in the order it was queued.
        assertEquals(listOf(listOf(0.3f), listOf(-0.2f)), args("brightness"))
        assertEquals(listOf(listOf(0.1f, 0.2f, 0.3f)), args("balanceHighLight"))
        assertEquals(2, args("initProgram").size) // one rebuild per new adjustment, none per value
        assertTrue((args("initProgram").last()[0] as String).contains("u_balance_highlight);"))
    }

    @Test
    fun tagThatFailsToDecodeKeepsItsSlot() {
        val view = ImageGLView(ctx, null, 2)
        val filter = ShaderSource.readRawResource(ctx, R.raw.fragment_filter_vintage_1)
        view.runOnGl(FilterApplyTask(view, filter,
            listOf("filters/vintages/missing.jpg", "filters/vintages/vintage_1.jpg", "filters/acv/kodachrome_64.acv")))
        // Three tags give three slots; a failed decode keeps its place, so later slots keep their
        // index.
        assertEquals(3, args("applyFilter").single().size)
        assertEquals(-1, args("applyFilter").single()[0]) // no texture for the missing one
        // The missing .jpg still counts as an IMAGE texture.
        assertEquals(listOf(TextureType.IMAGE, TextureType.IMAGE, TextureType.CURVE), view.renderer.filterTextures.map { it.type })
    }

    @Test
    fun filterWithFewerTexturesFreesTheRest() {
        val view = ImageGLView(ctx, null, 2)
        val filter = ShaderSource.readRawResource(ctx, R.raw.fragment_filter_vintage_1)
        view.runOnGl(FilterApplyTask(view, filter, listOf("filters/acv/kodachrome_64.acv", "filters/vintages/vintage_1.jpg")))
        // Id of the image texture, which the next filter no longer uses.
        val image = view.renderer.filterTextures[1].id
        view.runOnGl(FilterApplyTask(view, filter, listOf("filters/acv/kodachrome_64.acv")))
        assertEquals(1, args("applyFilter").last().size)
        assertEquals(listOf(TextureType.CURVE), view.renderer.filterTextures.map { it.type })
        // That texture must be deleted on the GL side.
        assertTrue(GlDeletes.calls.any { it.what == "textures" && it.ids == listOf(image) })
    }
}
