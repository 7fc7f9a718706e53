uniform float u_effect_value;

vec4 addEffect() {
    vec2 uv = getCoord();
    vec2 d = vec2(0.0, 0.02 * u_effect_value);
    vec4 c = getColor(uv);
    c.r = getColor(uv - d).r;
    c.g = getColor(uv + d).g;
    return c;
}
