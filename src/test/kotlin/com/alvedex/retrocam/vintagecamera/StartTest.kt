package com.alvedex.retrocam.vintagecamera

import app.host.TestHost
import com.alvedex.retrocam.vintagecamera.screen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun homeScreenShows() {
        TestHost.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.idleUntil { activity.binding?.presetList?.adapter?.itemCount == 2 }
        assertEquals(2, activity.binding?.presetList?.adapter?.itemCount)
    }
}
