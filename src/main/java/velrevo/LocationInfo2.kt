/*
 * Area and coordinates are nullable; the initial state leaves all three null.
 */
package velrevo

data class LocationInfo2(
    val areaId: String?,
    val latitude: Double?,
    val longitude: Double?,
    val isSearchLocation:Boolean
)
