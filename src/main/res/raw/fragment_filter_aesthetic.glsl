vec4 addFilter(vec4 color) {
    color.rgb = blendSoftLight(color.rgb, vec3(0.95, 0.8, 0.85), 0.3);
    return color;
}
