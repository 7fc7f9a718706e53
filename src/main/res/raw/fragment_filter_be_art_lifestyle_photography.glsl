uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    color.rgb = toneCurve(u_texture_filter0, color.rgb);
    color.rgb = vibranceAdjust(color.rgb, 0.3);
    return color;
}
