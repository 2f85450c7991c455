/*
 * Address record that pairs a postcode and city with latitude and longitude as doubles.
 */
package app.schedule

data class DomainLocation(
    val address: String,
    val postcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
