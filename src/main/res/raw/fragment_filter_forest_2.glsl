vec4 addFilter(vec4 color) {
    color = temperatureAdjust(color, -0.2);
    color = saturationAdjust(color, 1.1);
    return color;
}
