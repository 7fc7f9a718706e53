uniform float u_effect_value;

vec4 addEffect() {
    vec2 uv = getCoord();
    vec2 d = vec2(0.015, 0.015) * u_effect_value;
    vec4 c = getColor(uv);
    c.g = getColor(uv + d).g;
    return c;
}
