package app.checkout.features

import app.features2.Feature2
import app.flags.FeatureFlag2

/**
 * Feature flag that determines if the time on the time selection value should be hidden when the
 * basket's selected fulfilment option is ASAP or it should be always shown.
 */
class HideTimeOnAsapFeature(
        featureFactory: Feature2.FeatureFactory
) : Feature2 by featureFactory.createFeature(
        featureFlag = FeatureFlag2.CHECKOUT_HIDE_TIME_ON_ASAP,
        featureKey = "feature_checkout_hide_time_on_asap"
) {

    /**
     * An empty companion lets extension members be declared on HideTimeOnAsapFeature.Companion.
     */
    companion object
}
