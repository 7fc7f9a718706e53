precision mediump float;
varying vec2 v_scale_rotate;
uniform sampler2D u_texture_image;
uniform sampler2D u_texture_overlay;
uniform float u_opacity_origin;
uniform float u_opacity_overlay;

vec2 getCoord() {
    return v_scale_rotate;
}

vec4 getColor(sampler2D image, vec2 coord) {
    return texture2D(image, coord);
}

vec4 getColor(vec2 coord) {
    return texture2D(u_texture_image, coord);
}

vec3 getColorBlend() {
    return texture2D(u_texture_overlay, v_scale_rotate).rgb;
}
