uniform sampler2D u_texture_filter0;

vec4 addFilter(vec4 color) {
    color.rgb = toneCurve(u_texture_filter0, color.rgb);
    color.rgb = blendSoftLight(color.rgb, vec3(0.9, 0.75, 0.5), 0.2);
    return color;
}
