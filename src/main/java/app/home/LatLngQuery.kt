package app.home

/**
 * Home content for a point given by coordinates.
 */
data class LatLngQuery(val latitude: Double, val longitude: Double) : HomeQuery()
