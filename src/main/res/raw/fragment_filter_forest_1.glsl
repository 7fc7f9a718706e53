vec4 addFilter(vec4 color) {
    color.rgb = blendOverlay(color.rgb, vec3(0.5, 0.65, 0.45), 0.3);
    return color;
}
