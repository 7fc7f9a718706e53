vec4 addOverlay(vec4 color) {
    color.rgb = blendScreen(color.rgb, getColorBlend(), u_opacity_overlay);
    return color;
}
