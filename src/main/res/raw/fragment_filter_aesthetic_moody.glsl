vec4 addFilter(vec4 color) {
    color = saturationAdjust(color, 0.8);
    color.rgb = blendMultiply(color.rgb, vec3(0.85, 0.85, 0.95), 0.3);
    return color;
}
