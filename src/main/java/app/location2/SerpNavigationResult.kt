/*
 * Holds an address split into optional text parts, with coordinates that default to zero.
 */
package app.location2

data class SerpNavigationResult(
    val postcode: String? = null,
    val city: String? = null,
    val area: String? = null,
    val street: String? = null,
    val streetNumberOrBuilding: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val inputExtra: String? = null
)
