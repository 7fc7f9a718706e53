/*
 * The fragment shader is plain concatenation: three asset files, then the filter source, then a
 * fixed main(), each followed by a newline.
 */
package app.curve

import android.content.Context
import androidx.annotation.RawRes

/** Reads GLSL text from res/raw and assembles the camera preview fragment shader. */
object ShaderSource {

    @JvmStatic
    fun readRawResource(context: Context, @RawRes resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader().useLines { lines ->
            val builder = StringBuilder()
            // Each line gets its newline back, the last one included, since useLines strips line
            // endings.
            lines.forEach { line -> builder.append(line).append('\n') }
            builder.toString()
        }

    /**
     * main() calls getColor and addFilter, so the assets or filterSource must define both;
     * filterSource comes after the shared assets it may use.
     */
    @JvmStatic
    fun buildFragmentShader(context: Context, filterSource: String): String =
        StringBuilder()
            .append(AssetLoader.readText(context, "glsl/base_fragment_shade_camera.glsl")).append("\n")
            .append(AssetLoader.readText(context, "glsl/frag_base_shader_blend_v2.glsl")).append("\n")
            .append(AssetLoader.readText(context, "glsl/frag_base_shader_adjust_v2.glsl")).append("\n")
            .append(filterSource).append("\n")
            .append("void main(){\n    vec4 color = getColor(v_texCoord);\n    color = addFilter(color);\n    gl_FragColor = color;\n}\n")
            .toString()
}
