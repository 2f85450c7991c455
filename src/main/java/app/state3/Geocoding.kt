/*
 * Geocoding outcomes under Status2; only GeocodingApi carries data, an optional error message.
 */
package app.state3

sealed class Geocoding : Status2() {
    object Found : Geocoding()
    class Unknown protected constructor() : Geocoding()
    object ZeroResults : Geocoding()
    data class GeocodingApi(val errorMessage: String?) : Geocoding()
}
