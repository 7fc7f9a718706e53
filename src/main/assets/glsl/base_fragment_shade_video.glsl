#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 v_scale_rotate;
uniform samplerExternalOES u_texture_image;
uniform float u_opacity_origin;

vec2 getCoord() {
    return v_scale_rotate;
}

vec4 getColor(vec2 coord) {
    return texture2D(u_texture_image, coord);
}
