/*
 * Lists where a map position came from; ConfirmAddressTracker turns each constant into a lowercase
 * label.
 */
package app.checkout.analytics

enum class GeocodingSource {
    GOOGLE_GEOCODING,
    LOQATE_FIND,
    LOQATE_GEOCODING,
    DEFAULT_MAP_LOCATION,
    UNKNOWN;
}
