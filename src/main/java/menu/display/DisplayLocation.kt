/*
 * Holds an address, postcode, city and a latitude/longitude pair as doubles.
 */
package menu.display

data class DisplayLocation(
    val address: String,
    val postcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
