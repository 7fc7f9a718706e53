vec4 addFilter(vec4 color) {
    color.rgb = blendSoftLight(color.rgb, vec3(1.0, 0.85, 0.4), 0.4);
    return color;
}
