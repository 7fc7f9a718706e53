vec4 addOverlay(vec4 color) {
    return color;
}
