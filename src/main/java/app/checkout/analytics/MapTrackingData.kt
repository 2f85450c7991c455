/*
 * Per-session map figures read by ConfirmAddressTracker; every field except source has a default,
 * and error defaults to empty.
 */
package app.checkout.analytics

data class MapTrackingData(
    val source: GeocodingSource,
    val interactions: Int = 0,
    val distanceMovedInMetres: Int = 0,
    val zoom: Double = 0.0,
    val error: String = "",
)
