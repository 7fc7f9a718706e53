uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    color.rgb = toneCurve(u_texture_filter0, color.rgb);
    color.rgb = blendMultiply(color.rgb, vec3(0.85, 0.7, 0.6), 0.25);
    return color;
}
