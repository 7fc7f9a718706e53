/*
 * A Robolectric GLES20 shadow that records every program, shader and texture delete, together with
 * the ids and the name of the calling thread, so that tests can check which GL objects were freed
 * and on which thread.
 */
package app.host

import android.opengl.GLES20
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowGLES20
import java.util.concurrent.CopyOnWriteArrayList

/** GLES20 as Robolectric plays it, recording each delete with the ids and the thread it ran on. */
@Implements(GLES20::class)
class GlDeletes : ShadowGLES20() {
    data class Delete(val what: String, val ids: List<Int>, val thread: String) {
        /**
         * GLSurfaceView names its render thread with a GLThread prefix, which is what this checks.
         */
        val onGlThread get() = thread.startsWith("GLThread")
    }

    companion object {
        val calls = CopyOnWriteArrayList<Delete>()

        private fun record(what: String, ids: List<Int>) {
            calls += Delete(what, ids, Thread.currentThread().name)
        }

        @JvmStatic @Implementation
        fun glDeleteProgram(program: Int) = record("program", listOf(program))

        @JvmStatic @Implementation
        fun glDeleteShader(shader: Int) = record("shader", listOf(shader))

        @JvmStatic @Implementation
        fun glDeleteTextures(n: Int, textures: IntArray, offset: Int) = record("textures", textures.toList().subList(offset, offset + n))
    }
}
