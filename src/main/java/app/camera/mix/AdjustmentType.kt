package app.camera.mix

/**
 * The adjustments and colour-mix channels the editors apply; `name` keys the shader snippets.
 */
enum class AdjustmentType {
    BRIGHTNESS, EXPOSURE, CONTRAST, HIGHLIGHTS, LIGHTS, DARK, SHADOW, SATURATION, VIBRANCE,
    TEMPERATURE, HUE, CLARITY, VIGNETTE, BALANCE_SHADOW, BLACK_WHITE, MIX_COLOR,
    MIX_RED, MIX_ORANGE, MIX_YELLOW, MIX_GREEN, MIX_CYAN, MIX_BLUE, MIX_PURPLE, MIX_PINK, MIX_MAGENTA
}
