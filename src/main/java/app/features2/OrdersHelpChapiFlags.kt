/*
 * Builds the orders help feature under a key that ends with the mapped country code, so each
 * country has its own setting. All Feature2 calls are forwarded.
 */
package app.features2

import app.config.Country
import app.country.CountryCodeMapper
import app.flags.FeatureFlag2

class OrdersHelpChapiFlags(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.ORDERS_HELP_CHAPI,
    featureKey = "feature_orders_chapi_help_${CountryCodeMapper.toCountryCode(countryCode)}"
) {
    companion object
}
