uniform sampler2D u_texture_filter0;
uniform sampler2D u_texture_filter1;

vec4 addFilter(vec4 color) {
    color.rgb = blendOverlay(color.rgb, texture2D(u_texture_filter0, getCoord()).rgb, 0.5);
    color.rgb = blendLighten(color.rgb, texture2D(u_texture_filter1, getCoord()).rgb, 0.4);
    return color;
}
