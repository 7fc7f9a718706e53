/*
 * Assembles GLSL fragment shader source as plain strings from asset files and mutable fields.
 * buildShader and buildVideoShader concatenate base, blend and adjust helpers, default effect and
 * filter functions and extra snippets, then a main() body. That body is the chosen header, every
 * filterMap value, and a footer mixing original and processed color by u_opacity_origin. The video
 * variant uses another base asset and calls getColor with one argument. buildMixShader returns a
 * standalone mixColor function built from HSL snippets.
 */
package app.curve

import android.content.Context
import app.camera.mix.AdjustmentType
import app.gl.adjust.ShaderSnippets

class ShaderBuilder(val context: Context) {
    /**
     * Opens main() without closing it; filterMap values are appended after it and effectFooter
     * closes the function.
     */
    private val effectHeader =
        "" +
                "void main(){\n" +
                "    vec4 color = addEffect();\n" +
                "    vec4 colorOrigin = getColor(u_texture_image, v_scale_rotate);\n" +
                "    color = addFilter(color);\n"
    private val effectFooter =
        "" +
                "gl_FragColor = mix(colorOrigin, color, u_opacity_origin);\n" +
                "}"

    /**
     * Same as effectHeader except getColor takes only v_scale_rotate, matching the video base
     * asset.
     */
    private val noEffectHeader =
        "" +
                "void main(){\n" +
                "    vec4 color = addEffect();\n" +
                "    vec4 colorOrigin = getColor(v_scale_rotate);\n" +
                "    color = addFilter(color);\n"
    private val noEffectFooter =
        "" +
                "gl_FragColor = mix(colorOrigin, color, u_opacity_origin);\n" +
                "}"

    /**
     * Property initializers read assets during construction, so context must already reach its
     * assets.
     */
    @JvmField
    var vertexShader = AssetLoader.readText(context,"glsl/vertex_shader_v2.glsl")
    var filterNone = AssetLoader.readText(context,"glsl/frag_filter_none.glsl")
    var effectNone = AssetLoader.readText(context,"glsl/frag_effect_none.glsl")
    @JvmField
    var overlaySource = ""
    @JvmField
    var extraSource = ""
    @JvmField
    val filterMap = hashMapOf<String, String>()


    /**
     * Order: base, blend and adjust helpers, then effect and filter defaults, then overlaySource
     * and extraSource, then main(). An empty overlaySource or extraSource only adds a blank line.
     */
    fun buildShader(): String {
        val fragShader = StringBuilder()
        // Assets are read again on every build; nothing is cached.
        fragShader.append(AssetLoader.readText(context,"glsl/frag_base_shader_v2.glsl")).append("\n")
        fragShader.append(AssetLoader.readText(context,"glsl/frag_base_shader_blend_v2.glsl")).append("\n")
        fragShader.append(AssetLoader.readText(context,"glsl/frag_base_shader_adjust_v2.glsl")).append("\n")
        fragShader.append(effectNone).append("\n")

        fragShader.append(filterNone).append("\n")
        fragShader.append(overlaySource).append("\n")

        fragShader.append(extraSource).append("\n")

        fragShader.append(effectHeader)
        // Values land inside main() between the header and footer, so each must be GLSL statements
        // valid in that scope.
        for (filter in filterMap.values) {
            fragShader.append(filter)
        }
        fragShader.append(effectFooter)

        return fragShader.toString()
    }

    /**
     * Unlike buildShader, overlaySource is never appended here.
     */
    fun buildVideoShader(): String {
        val fragShader = StringBuilder()
        // Uses the video base asset and skips overlaySource; the remaining order matches
        // buildShader.
        fragShader.append(AssetLoader.readText(context,"glsl/base_fragment_shade_video.glsl")).append("\n")
        fragShader.append(AssetLoader.readText(context,"glsl/frag_base_shader_blend_v2.glsl")).append("\n")
        fragShader.append(AssetLoader.readText(context,"glsl/frag_base_shader_adjust_v2.glsl")).append("\n")
        fragShader.append(effectNone).append("\n")
        fragShader.append(filterNone).append("\n")
        fragShader.append(extraSource).append("\n")

        fragShader.append(noEffectHeader)
        for (filter in filterMap.values) {
            fragShader.append(filter)
        }
        fragShader.append(noEffectFooter)

        return fragShader.toString()
    }

    fun buildMixShader(mixList: List<AdjustmentType>): String {
        // Creates the shared ShaderSnippets on first use.
        if (ShaderSnippets.instance == null) {
            ShaderSnippets.instance = ShaderSnippets()
        }
        val adjusterDef = ShaderSnippets.instance!!.hslSnippets
        // current_hue is assigned, not declared, so the surrounding shader must declare it.
        val mixShader = StringBuilder("vec4 mixColor(vec4 color) {\n    vec3 hsl = RGBtoHSL(color.rgb);\n    current_hue = hsl.x;\n")
        for (adjust in mixList) {
            // Snippets are appended in mixList order; a repeated adjustment appends its snippet
            // twice.
            mixShader.append(adjusterDef.get(adjust.name))
        }
        // Converts the adjusted HSL back to RGB, leaving alpha untouched.
        mixShader.append("   color.rgb = HSLtoRGB(hsl);\nreturn color;\n}\n")
        return mixShader.toString()
    }



}
