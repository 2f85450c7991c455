/*
 * Feature for CALL_RESTAURANT_BUTTON_ORDER_DETAILS whose key ends in the value CountryCodeMapper
 * gives for the country, so the key varies with that mapped code.
 */
package app.features2

import app.config.Country
import app.flags.FeatureFlag2
import app.country.CountryCodeMapper

class CallRestaurantButtonOrderDetailsFeature(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by factory.createFeature(
    FeatureFlag2.CALL_RESTAURANT_BUTTON_ORDER_DETAILS,
    "feature_call_restaurant_button_order_details_${CountryCodeMapper.map(countryCode)}"
) {
    companion object
}
