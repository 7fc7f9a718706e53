vec4 addFilter(vec4 color) {
    return color;
}
