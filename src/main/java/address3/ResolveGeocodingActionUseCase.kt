/*
 * Turns the intent's geocode flag and feature flags into a GeocodeResult, logging the reason
 * whenever geocoding is skipped.
 */
package address3

import app.crashlog.logDebug

// Delegates to a lambda that supplies the log tag used by logDebug.
class ResolveGeocodingActionUseCase(
    private val addressScreenFeatures: AddressFeatureFlags
) : () -> String by ({ "ResolveGeocodingActionUseCase" }) {
    fun resolve(flag: Boolean): GeocodeResult {
        return if (flag) {
            // The delivery basket check runs first and needs only its enabled flag; it yields
            // Dismissed. Address validation needs both its enabled and active flags and yields
            // Submitted. When both features are on, Dismissed wins.
            when {
                addressScreenFeatures.isGeocodableDeliveryBasketEnabled -> GeocodeResult.Geocode(AddressEffect.Dismissed)
                addressScreenFeatures.isGeocodableAddressValidationEnabled && addressScreenFeatures.isGeocodableAddressValidationActive -> GeocodeResult.Geocode(AddressEffect.Submitted)
                else -> {
                    logDebug { "Features are not in the correct combination even if intent flag was true. No geocoding happening." }
                    GeocodeResult.NotGeocoded
                }
            }
        } else {
            logDebug { "Flag passed in the intent bundle was false. No geocoding happening." }
            GeocodeResult.NotGeocoded
        }
    }
}
