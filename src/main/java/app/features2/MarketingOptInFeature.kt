/*
 * Ties the marketing opt-in flag to its feature key and forwards every Feature2 call to the
 * factory's delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class MarketingOptInFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.MARKETING_OPT_IN,
        "feature_marketing_opt_in",
    ) {
    companion object
}
