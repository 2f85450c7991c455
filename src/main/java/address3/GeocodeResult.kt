/*
 * Either no geocoding, or geocoding that carries an AddressEffect value.
 */
package address3

sealed class GeocodeResult {
    object NotGeocoded : GeocodeResult()
    data class Geocode(val accuracy: AddressEffect) : GeocodeResult()
}
