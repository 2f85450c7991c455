/*
 * Chooses a GeocodeAccuracy for a checkout from feature flags and the model. resolveAccuracy
 * checks in priority order: an unsaved model gives DISABLED, then rooftop eligibility is tested,
 * then the delivery-basket flags, where geocodable gives BEST_EFFORT and non-geocodable gives ANY.
 */
package app.checkout

import app.checkout3.GeocodeAccuracy

class LocationAccuracyPolicy(
    private val features: NativeCheckoutFeatures,
) {

    private val isAnyAccuracy
        get() = features.isDeliveryBasketEnabled &&
            !features.isDeliveryBasketGeocodable

    private val isBestEffortAccuracy
        get() = features.isDeliveryBasketEnabled &&
            features.isDeliveryBasketGeocodable

    // Rooftop accuracy only applies to listed chains whose level is below the configured one
    private fun isRooftopAccuracyEligible(model: CheckoutModel): Boolean =
        features.isAddressValidationEnabled &&
            ExemptChains.exemptNames.any { model.restaurantName.contains(it) } &&
            features.addressValidationLevel > model.count

    /**
     * With the delivery basket disabled and no rooftop match, both flag getters are false, so the
     * result falls through to DISABLED.
     */
    fun resolveAccuracy(model: CheckoutModel) = when {
        !model.isSaved -> GeocodeAccuracy.DISABLED
        isRooftopAccuracyEligible(model) -> GeocodeAccuracy.ROOFTOP_ACCURACY
        isBestEffortAccuracy -> GeocodeAccuracy.BEST_EFFORT
        isAnyAccuracy -> GeocodeAccuracy.ANY
        else -> GeocodeAccuracy.DISABLED
    }
}
