vec4 addFilter(vec4 color) {
    color.rgb = mix(color.rgb, luma(color.rgb) * vec3(1.07, 0.74, 0.43), 0.5);
    return color;
}
