/*
 * Holds one recent address search, with coordinates, address lines and its insertion time.
 */
package app.search2

data class EntityRecentSearch(
    val street: String,
    val streetNumber: String,
    val city: String,
    val postcode: String,
    val latitude: Double,
    val longitude: Double,
    val adminArea: String,
    val inserted: Long = System.currentTimeMillis(),
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressType: String,
    val tenant: String?,
)
