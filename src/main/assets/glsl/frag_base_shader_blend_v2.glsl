// Blend modes: base colour, blend colour, opacity of the blend.
vec3 blendMultiply(vec3 b, vec3 s, float o) { return mix(b, b * s, o); }
vec3 blendScreen(vec3 b, vec3 s, float o) { return mix(b, 1.0 - (1.0 - b) * (1.0 - s), o); }
vec3 blendDarken(vec3 b, vec3 s, float o) { return mix(b, min(b, s), o); }
vec3 blendLighten(vec3 b, vec3 s, float o) { return mix(b, max(b, s), o); }
vec3 blendDifference(vec3 b, vec3 s, float o) { return mix(b, abs(b - s), o); }
vec3 blendExclusion(vec3 b, vec3 s, float o) { return mix(b, b + s - 2.0 * b * s, o); }
vec3 blendLinearDodge(vec3 b, vec3 s, float o) { return mix(b, min(b + s, 1.0), o); }
vec3 blendLinearBurn(vec3 b, vec3 s, float o) { return mix(b, max(b + s - 1.0, 0.0), o); }
vec3 blendLinearLight(vec3 b, vec3 s, float o) { return mix(b, clamp(b + 2.0 * s - 1.0, 0.0, 1.0), o); }
vec3 blendColorDodge(vec3 b, vec3 s, float o) { return mix(b, min(b / max(1.0 - s, 0.001), 1.0), o); }
vec3 blendColorBurn(vec3 b, vec3 s, float o) { return mix(b, 1.0 - min((1.0 - b) / max(s, 0.001), 1.0), o); }
vec3 blendSoftLight(vec3 b, vec3 s, float o) { return mix(b, (1.0 - 2.0 * s) * b * b + 2.0 * s * b, o); }

vec3 blendOverlay(vec3 b, vec3 s, float o) {
    vec3 r = mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, b));
    return mix(b, r, o);
}

vec3 blendHardLight(vec3 b, vec3 s, float o) {
    return mix(b, blendOverlay(s, b, 1.0), o);
}
