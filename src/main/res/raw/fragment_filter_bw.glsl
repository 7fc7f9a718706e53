vec4 addFilter(vec4 color) {
    color.rgb = vec3(luma(color.rgb));
    return color;
}
