// Adjustments. Neutral values: brightness 0, exposure 0, contrast 1, light 1, dark 1,
// highlight 0, shadow 0, saturation 1, vibrance 0, temp 0, hue 0, clarity 0, vignette 1,
// balance (0,0,0), colour shifts (1,1,1).
uniform float u_brightness;
uniform float u_contrast;
uniform float u_exposure;
uniform float u_saturation;
uniform float u_dark;
uniform float u_highlight;
uniform float u_shadow;
uniform float u_light;
uniform float u_clarity;
uniform float u_vignette;
uniform float u_vibrance;
uniform float u_temp;
uniform float u_hue;
uniform vec3 u_level;
uniform vec3 u_balance_shadow;
uniform vec3 u_balance_midtones;
uniform vec3 u_balance_highlight;
uniform vec3 u_red_shift;
uniform vec3 u_orange_shift;
uniform vec3 u_yellow_shift;
uniform vec3 u_green_shift;
uniform vec3 u_cyan_shift;
uniform vec3 u_blue_shift;
uniform vec3 u_purple_shift;
uniform vec3 u_pink_shift;

float current_hue;

float luma(vec3 c) {
    return dot(c, vec3(0.299, 0.587, 0.114));
}

// Tone curve texture (256x1): each channel looks itself up in its own channel.
vec3 toneCurve(sampler2D curve, vec3 c) {
    vec3 x = clamp(c, 0.0, 1.0) * (255.0 / 256.0) + 0.5 / 256.0;
    return vec3(texture2D(curve, vec2(x.r, 0.5)).r,
                texture2D(curve, vec2(x.g, 0.5)).g,
                texture2D(curve, vec2(x.b, 0.5)).b);
}

vec3 RGBtoHSL(vec3 c) {
    float mx = max(c.r, max(c.g, c.b));
    float mn = min(c.r, min(c.g, c.b));
    float l = (mx + mn) * 0.5;
    float d = mx - mn;
    if (d < 0.00001) return vec3(0.0, 0.0, l);
    float s = l < 0.5 ? d / (mx + mn) : d / (2.0 - mx - mn);
    float h;
    if (mx == c.r) h = (c.g - c.b) / d + (c.g < c.b ? 6.0 : 0.0);
    else if (mx == c.g) h = (c.b - c.r) / d + 2.0;
    else h = (c.r - c.g) / d + 4.0;
    return vec3(h / 6.0, s, l);
}

float hueToRGB(float p, float q, float t) {
    t = fract(t);
    if (t < 1.0 / 6.0) return p + (q - p) * 6.0 * t;
    if (t < 0.5) return q;
    if (t < 2.0 / 3.0) return p + (q - p) * (2.0 / 3.0 - t) * 6.0;
    return p;
}

vec3 HSLtoRGB(vec3 hsl) {
    if (hsl.y <= 0.0) return vec3(hsl.z);
    float q = hsl.z < 0.5 ? hsl.z * (1.0 + hsl.y) : hsl.z + hsl.y - hsl.z * hsl.y;
    float p = 2.0 * hsl.z - q;
    return vec3(hueToRGB(p, q, hsl.x + 1.0 / 3.0), hueToRGB(p, q, hsl.x), hueToRGB(p, q, hsl.x - 1.0 / 3.0));
}

vec4 brightnessAdjust(vec4 color, float v) { color.rgb = clamp(color.rgb + v, 0.0, 1.0); return color; }
vec4 exposureAdjust(vec4 color, float v) { color.rgb *= pow(2.0, v); return color; }
vec4 contrastAdjust(vec4 color, float v) { color.rgb = (color.rgb - 0.5) * v + 0.5; return color; }
vec4 saturationAdjust(vec4 color, float v) { color.rgb = mix(vec3(luma(color.rgb)), color.rgb, v); return color; }
vec4 lightAdjust(vec4 color, float v) { color.rgb = pow(max(color.rgb, 0.0), vec3(1.0 / max(v, 0.01))); return color; }
vec4 darkAdjust(vec4 color, float v) { color.rgb = pow(max(color.rgb, 0.0), vec3(max(v, 0.01))); return color; }
vec4 highlightAdjust(vec4 color, float v) { color.rgb += v * smoothstep(0.5, 1.0, luma(color.rgb)); return color; }
vec4 shadowAdjust(vec4 color, float v) { color.rgb += v * (1.0 - smoothstep(0.0, 0.5, luma(color.rgb))); return color; }
vec4 temperatureAdjust(vec4 color, float v) { color.rgb += vec3(v, 0.0, -v) * 0.1; return color; }

vec3 vibranceAdjust(vec3 c, float v) {
    float s = max(c.r, max(c.g, c.b)) - min(c.r, min(c.g, c.b));
    return mix(vec3(luma(c)), c, 1.0 + v * (1.0 - s));
}

vec4 clarityAdjust(vec4 color, float v) {
    float l = luma(color.rgb);
    color.rgb += v * (l - 0.5) * 4.0 * l * (1.0 - l);
    return color;
}

vec4 hueAdjust(vec4 color, float v) {
    vec3 hsl = RGBtoHSL(color.rgb);
    hsl.x = fract(hsl.x + v);
    color.rgb = HSLtoRGB(hsl);
    return color;
}

vec4 vignetteAdjust(vec4 color, float v) {
    float d = distance(getCoord(), vec2(0.5));
    color.rgb *= mix(1.0 - d, 1.0, clamp(v, 0.0, 1.0));
    return color;
}

vec3 finalLevels(vec3 c, float black, float gamma, float white) {
    c = clamp((c - black) / max(white - black, 0.001), 0.0, 1.0);
    return pow(c, vec3(1.0 / max(gamma, 0.01)));
}

vec4 balanceFilter(vec4 color, vec3 shadow, vec3 midtones, vec3 highlight) {
    float l = luma(color.rgb);
    float ws = 1.0 - smoothstep(0.0, 0.5, l);
    float wh = smoothstep(0.5, 1.0, l);
    color.rgb = clamp(color.rgb + shadow * ws + midtones * (1.0 - ws - wh) + highlight * wh, 0.0, 1.0);
    return color;
}

// Colour mix: shifts hue, scales saturation and lightness of one hue band
// (band found from current_hue, the pixel's hue before any shift).
vec3 mixBand(vec3 hsl, float center, float hue, float sat, float light) {
    float w = 1.0 - smoothstep(0.0, 1.0 / 12.0, abs(fract(current_hue - center + 0.5) - 0.5));
    hsl.x = fract(hsl.x + (hue - 1.0) * 0.1 * w);
    hsl.y = clamp(hsl.y * mix(1.0, sat, w), 0.0, 1.0);
    hsl.z = clamp(hsl.z * mix(1.0, light, w), 0.0, 1.0);
    return hsl;
}

vec3 mixColorRed(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.0, h, s, l); }
vec3 mixColorOrange(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.0833, h, s, l); }
vec3 mixColorYellow(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.1667, h, s, l); }
vec3 mixColorGreen(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.3333, h, s, l); }
vec3 mixColorCyan(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.5, h, s, l); }
vec3 mixColorBlue(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.6667, h, s, l); }
vec3 mixColorPurple(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.75, h, s, l); }
vec3 mixColorPink(vec3 hsl, float h, float s, float l) { return mixBand(hsl, 0.9167, h, s, l); }
