vec4 addFilter(vec4 color) {
    color.rgb = vec3(luma(color.rgb));
    color = contrastAdjust(color, 1.2);
    return color;
}
