/*
 * Builds a feature whose key gains the suffix _nz for Country.NZ and no suffix for any other
 * country, giving for example feature_permanent_offers_inbox_nz. Every Feature2 call is forwarded
 * to the factory's delegate.
 */
package app.features2

import app.config.Country
import app.flags.FeatureFlag2

class PermanentOffersInboxFeature(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by (
    factory.createFeature(
        FeatureFlag2.PERMANENT_OFFERS_INBOX,
        "feature_permanent_offers_inbox" + when (countryCode) {
            Country.NZ -> "_nz"
            else -> ""
        }
    )
) {
    companion object
}
