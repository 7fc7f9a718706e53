vec4 addFilter(vec4 color) {
    color.rgb = blendScreen(color.rgb, vec3(0.3, 0.2, 0.25), 0.3);
    return color;
}
