uniform float u_effect_value;

vec4 addEffect() {
    vec2 uv = getCoord();
    uv.x += step(0.5, fract(uv.y * 12.0)) * 0.03 * u_effect_value;
    return getColor(uv);
}
