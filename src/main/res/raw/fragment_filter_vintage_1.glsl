uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    vec3 tex = texture2D(u_texture_filter0, getCoord()).rgb;
    color.rgb = blendOverlay(color.rgb, tex, 0.6);
    return color;
}
