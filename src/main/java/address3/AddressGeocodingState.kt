/*
 * Bundles a geocode result, an error-display action and an AddressEntry value.
 */
package address3

class AddressGeocodingState(
    val geocodingAction: GeocodeResult,
    val displayGeocodeError: DisplayErrorAction,
    val screenState: AddressEntry,
)
