uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    vec3 tex = texture2D(u_texture_filter0, getCoord()).rgb;
    color.rgb = blendScreen(color.rgb, tex, 0.3);
    color = contrastAdjust(color, 1.1);
    return color;
}
