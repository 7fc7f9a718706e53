uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    color.rgb = toneCurve(u_texture_filter0, color.rgb);
    color = temperatureAdjust(color, -0.4);
    return color;
}
