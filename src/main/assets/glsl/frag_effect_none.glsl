vec4 addEffect() {
    return getColor(getCoord());
}
