package location.map

/**
 * Map state: a coordinate pair, the display mode and the zoom level.
 */
data class MapData(
    val latitude: Double,
    val longitude: Double,
    val mode: MapType,
    val zoomLevel: Float,
) {
    /** The display mode, as the pinned-address mapper names it. */
    val locationType: MapType get() = mode
}
