uniform float u_effect_value;

vec4 addEffect() {
    vec2 uv = getCoord();
    uv.x += (fract(sin(floor(uv.y * 40.0) * 78.233) * 43758.5453) - 0.5) * 0.04 * u_effect_value;
    return getColor(uv);
}
