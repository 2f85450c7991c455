/*
 * Builds the order tracking feedback feature with the mapped country code appended to its key, so
 * enablement is looked up per country. Every Feature2 call goes to that feature.
 */
package app.features2

import app.config.Country
import app.country.CountryCodeMapper
import app.flags.FeatureFlag2

class OrderTrackingFeedbackFlags(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.ORDERS_TRACKING_FEEDBACK,
    featureKey = "feature_order_tracking_feedback_${CountryCodeMapper.toCountryCode(countryCode)}"
) {
    companion object
}
