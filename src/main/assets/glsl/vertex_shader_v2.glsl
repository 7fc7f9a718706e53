attribute vec4 a_position;
attribute vec2 a_texCoord;
uniform float u_rotation;
uniform vec2 u_scale;
varying vec2 v_scale_rotate;

void main() {
    float r = radians(u_rotation);
    mat2 rotate = mat2(cos(r), sin(r), -sin(r), cos(r));
    v_scale_rotate = rotate * (a_texCoord - 0.5) + 0.5;
    gl_Position = vec4(a_position.xy * u_scale, 0.0, 1.0);
}
