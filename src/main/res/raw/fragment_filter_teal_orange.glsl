vec4 addFilter(vec4 color) {
    color.rgb = mix(color.rgb, mix(vec3(0.0, 0.5, 0.55), vec3(1.0, 0.6, 0.3), luma(color.rgb)), 0.3);
    return color;
}
