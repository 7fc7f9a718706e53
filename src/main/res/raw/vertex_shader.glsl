attribute vec4 a_position;
attribute vec2 a_texCoord;
uniform float u_rotation;
varying vec2 v_texCoord;

void main() {
    float r = radians(u_rotation);
    mat2 rotate = mat2(cos(r), sin(r), -sin(r), cos(r));
    v_texCoord = rotate * (a_texCoord - 0.5) + 0.5;
    gl_Position = a_position;
}
