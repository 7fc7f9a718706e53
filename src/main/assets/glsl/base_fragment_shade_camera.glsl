#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 v_texCoord;
uniform samplerExternalOES u_texture_image;

vec2 getCoord() {
    return v_texCoord;
}

vec4 getColor(vec2 coord) {
    return texture2D(u_texture_image, coord);
}
