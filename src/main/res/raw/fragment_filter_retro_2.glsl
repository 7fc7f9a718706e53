vec4 addFilter(vec4 color) {
    color = contrastAdjust(color, 0.9);
    color.rgb = blendLighten(color.rgb, vec3(0.15, 0.1, 0.2), 1.0);
    return color;
}
