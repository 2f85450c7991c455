/*
 * Delegates every Feature2 member to a factory-built feature tied to the GUEST_CHECKOUT flag and
 * its key.
 */
package app.featureflags3

import app.features2.Feature2
import app.flags.FeatureFlag2

class GuestCheckoutFeatureFlags(featureFactory: Feature2.FeatureFactory) : Feature2 by featureFactory.createFeature(
    featureFlag = FeatureFlag2.GUEST_CHECKOUT,
    featureKey = "feature_guest_checkout"
) {

    companion object
}
