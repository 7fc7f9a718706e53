vec4 addFilter(vec4 color) {
    color.rgb = blendSoftLight(color.rgb, vec3(1.0, 0.7, 0.75), 0.4);
    return color;
}
