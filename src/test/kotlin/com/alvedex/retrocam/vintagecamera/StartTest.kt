/*
 * Launches the app through the launch intent its package manager reports, on a host with three
 * solid-colour sample images, then renders the whole window into a PNG file. The host is installed
 * first, so both the images and the launch intent are looked up on it.
 */
package com.alvedex.retrocam.vintagecamera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView
import app.host.TestHost
import com.alvedex.retrocam.vintagecamera.screen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the host's part, then the launcher's intent, then a screenshot of the home screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun homeScreenShows() {
        TestHost.install()
        listOf(Color.RED, Color.GREEN, Color.BLUE).forEachIndexed { i, c -> TestHost.addImage("sample$i.jpg", c) }
        val launch = TestHost.app.packageManager.getLaunchIntentForPackage(TestHost.app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val banners = activity.binding!!.presetList
        // Waits until the first carousel child is an ImageView with a drawable, so the screenshot
        // shows a loaded banner rather than an empty list.
        TestHost.idleUntil { (banners.getChildAt(0) as? ImageView)?.drawable != null }
        // Two banners are expected although three sample images were added, so the carousel's
        // count does not follow those images.
        assertEquals(2, banners.adapter?.itemCount)
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/screenshot-home.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A non-empty file is the only check made on the screenshot.
        assertTrue(file.length() > 0)
    }
}
