uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    color.rgb = texture2D(u_texture_filter0, vec2(luma(color.rgb), 0.5)).rgb;
    return color;
}
