/*
 * Holds GLSL statements keyed by adjustment name, all built once in init for use as shader source.
 * Each colorSnippets entry rewrites a vec4 named color, or its rgb part, through a uniform with
 * the u_ prefix. Each hslSnippets entry rewrites a value named hsl through the x, y and z parts of
 * one shift uniform. Every function and uniform a statement names must be declared in the shader
 * it goes into, or that shader fails to compile.
 */
package app.gl.adjust

import java.util.HashMap

class ShaderSnippets {

    companion object {
        /**
         * A nullable shared slot that nothing here assigns, so readers must check it for null.
         */
        @JvmField
        var instance: ShaderSnippets? = null
    }

    @JvmField
    var colorSnippets = HashMap<String, String>()
    var hslSnippets = HashMap<String, String>()

    init {


        // The three balance statements call the same function, and each passes one zone's uniform
        // with zeros for the other two zones.
        colorSnippets["BALANCE_SHADOW"] = "color = balanceFilter(color, u_balance_shadow, vec3(0.0), vec3(0.0));\n"
        colorSnippets["BALANCE_MIDTONES"] = "color = balanceFilter(color, vec3(0.0), u_balance_midtones, vec3(0.0));\n"
        colorSnippets["BALANCE_HIGHLIGHT"] = "color = balanceFilter(color, vec3(0.0), vec3(0.0), u_balance_highlight);\n"
        colorSnippets["CLARITY"] = "color = clarityAdjust(color, u_clarity);\n"
        // MIX_COLOR and BLEND call functions that take only the colour, with no uniform argument.
        colorSnippets["MIX_COLOR"] = "color = mixColor(color);\n"
        colorSnippets["VIBRANCE"] = "color.rgb = vibranceAdjust(color.rgb, u_vibrance);\n"
        colorSnippets["BLEND"] = "color = addOverlay(color);\n"
        colorSnippets["LIGHTS"] = "color = lightAdjust(color, u_light);\n"
        colorSnippets["HIGHLIGHTS"] = "color = highlightAdjust(color, u_highlight);\n"
        colorSnippets["SHADOW"] = "color = shadowAdjust(color, u_shadow);\n"
        colorSnippets["CONTRAST"] = "color = contrastAdjust(color, u_contrast);\n"
        colorSnippets["EXPOSURE"] = "color = exposureAdjust(color, u_exposure);\n"
        colorSnippets["BRIGHTNESS"] = "color = brightnessAdjust(color, u_brightness);\n"
        colorSnippets["SATURATION"] = "color = saturationAdjust(color, u_saturation);\n"
        colorSnippets["DARK"] = "color = darkAdjust(color, u_dark);\n"
        // Unpacks the three components of u_level as separate scalar arguments.
        colorSnippets["LEVEL"] = "color.rgb = finalLevels(color.rgb, u_level.x, u_level.y, u_level.z);\n"
        colorSnippets["VIGNETTE"] = "color = vignetteAdjust(color, u_vignette);\n"
        colorSnippets["TEMPERATURE"] = "color = temperatureAdjust(color, u_temp);\n"
        colorSnippets["HUE"] = "color = hueAdjust(color, u_hue);\n"
        // Every blend-mode statement mixes color.rgb with getColorBlend() at strength
        // u_opacity_overlay, and it changes only the rgb part, leaving alpha as it was.
        colorSnippets["BLEND_OVERLAY"] =
            "color.rgb = blendOverlay(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_SOFT_LIGHT"] =
            "color.rgb = blendSoftLight(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_DIFFERENCE"] =
            "color.rgb = blendDifference(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_SCREEN"] =
            "color.rgb = blendScreen(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_COLOR_DODGE"] =
            "color.rgb = blendColorDodge(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_LINEAR_BURN"] =
            "color.rgb = blendLinearBurn(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_LINEAR_DODGE"] =
            "color.rgb = blendLinearDodge(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_LINEAR_LIGHT"] =
            "color.rgb = blendLinearLight(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_LIGHTEN"] =
            "color.rgb = blendLighten(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_EXCLUSION"] =
            "color.rgb = blendExclusion(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_HARD_LIGHT"] =
            "color.rgb = blendHardLight(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_DARKEN"] =
            "color.rgb = blendDarken(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_MULTIPLY"] =
            "color.rgb = blendMultiply(color.rgb,getColorBlend(),  u_opacity_overlay);\n"
        colorSnippets["BLEND_COLOR_BURN"] =
            "color.rgb = blendColorBurn(color.rgb, getColorBlend(), u_opacity_overlay);\n"
        colorSnippets["BLEND_OVERLAY"] =
            "color.rgb = blendOverlay(color.rgb,getColorBlend(),  u_opacity_overlay);\n"

        // Unlike the colour statements, these end with no trailing newline, and their keys share
        // names with the MIX_ types that ImageRenderer.applyMixValues forwards.
        hslSnippets["MIX_RED"] = "hsl = mixColorRed(hsl, u_red_shift.x, u_red_shift.y, u_red_shift.z);"
        hslSnippets["MIX_BLUE"] = "hsl = mixColorBlue(hsl, u_blue_shift.x, u_blue_shift.y, u_blue_shift.z);"
        hslSnippets["MIX_CYAN"] = "hsl = mixColorCyan(hsl, u_cyan_shift.x, u_cyan_shift.y, u_cyan_shift.z);"
        hslSnippets["MIX_YELLOW"] = "hsl = mixColorYellow(hsl, u_yellow_shift.x, u_yellow_shift.y, u_yellow_shift.z);"
        hslSnippets["MIX_ORANGE"] = "hsl = mixColorOrange(hsl, u_orange_shift.x, u_orange_shift.y, u_orange_shift.z);"
        hslSnippets["MIX_PINK"] = "hsl = mixColorPink(hsl, u_pink_shift.x, u_pink_shift.y, u_pink_shift.z);"
        hslSnippets["MIX_PURPLE"] = "hsl = mixColorPurple(hsl, u_purple_shift.x, u_purple_shift.y, u_purple_shift.z);"
        hslSnippets["MIX_GREEN"] = "hsl = mixColorGreen(hsl, u_green_shift.x, u_green_shift.y, u_green_shift.z);"

    }

}
