uniform float u_effect_value;

vec4 addEffect() {
    vec2 uv = getCoord();
    vec4 c = getColor(uv);
    float n = fract(sin(dot(uv, vec2(12.9898, 78.233))) * 43758.5453);
    c.rgb += (n - 0.5) * 0.15 * u_effect_value;
    c.rgb *= 1.0 - 0.1 * u_effect_value * step(0.5, fract(uv.y * 150.0));
    return c;
}
