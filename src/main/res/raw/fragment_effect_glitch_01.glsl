uniform float u_effect_value;

vec4 addEffect() {
    vec2 uv = getCoord();
    vec2 d = vec2(0.02 * u_effect_value, 0.0);
    vec4 c = getColor(uv);
    c.r = getColor(uv + d).r;
    c.b = getColor(uv - d).b;
    return c;
}
