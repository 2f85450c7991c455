/*
 * Restaurant address fields plus latitude and longitude as doubles.
 */
package app.restaurant.display

data class DisplayRestaurantLocation(
    val address: String,
    val city: String,
    val postcode: String,
    val latitude: Double,
    val longitude: Double
)
