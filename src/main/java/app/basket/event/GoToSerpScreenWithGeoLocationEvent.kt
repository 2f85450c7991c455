/*
 * Navigation event carrying an area id with latitude and longitude coordinates.
 */
package app.basket.event

data class GoToSerpScreenWithGeoLocationEvent(
    val areaId: String,
    val latitude: Double,
    val longitude: Double
) : NavigationEvent() {
    val address: String get() = areaId
}
