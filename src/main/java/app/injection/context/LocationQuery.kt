/*
 * States of a location search: idle, loading, a postcode query, or coordinates with optional place
 * details.
 */
package app.injection.context

sealed class LocationQuery {
    object IdleQuery : LocationQuery()
    data class PostCodeLocation(val postCode: String, val isFullAddress: Boolean = false) : LocationQuery()
    data class GooglePlacesLocation(
        val latitude: Double,
        val longitude: Double,
        val cityOrSuburb: String?,
        val postCode: String?
    ) : LocationQuery()
    object LoadingQuery : LocationQuery()
}
