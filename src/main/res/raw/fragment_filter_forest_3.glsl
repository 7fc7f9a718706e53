vec4 addFilter(vec4 color) {
    color.rgb = blendSoftLight(color.rgb, vec3(1.0, 0.6, 0.3), 0.45);
    return color;
}
