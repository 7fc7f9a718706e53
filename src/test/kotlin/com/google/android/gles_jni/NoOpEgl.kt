// Host stand-in for the device's EGL10 driver. Robolectric never loads javax.microedition.khronos.* into its
// sandbox, so EGL10 comes from the plain android-all jar, whose EGLImpl and GLImpl call natives in their static
// initialisers: EGL10 code cannot even load on the JVM. These two classes, found first on the test classpath,
// replace them with no-ops, so EGL10 code runs and draws nothing, as GLES20 does under Robolectric.
package com.google.android.gles_jni

import java.lang.reflect.Proxy
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10

private fun <T> noOp(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
    when (method.returnType) {
        java.lang.Boolean.TYPE -> true
        Integer.TYPE -> 0
        EGLDisplay::class.java -> EGL10.EGL_NO_DISPLAY
        EGLContext::class.java -> EGL10.EGL_NO_CONTEXT
        EGLSurface::class.java -> EGL10.EGL_NO_SURFACE
        else -> null
    }
})

class EGLImpl : EGL10 by noOp(EGL10::class.java)

class GLImpl : GL10 by noOp(GL10::class.java)
