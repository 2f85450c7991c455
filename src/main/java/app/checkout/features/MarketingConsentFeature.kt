/*
 * Exposes the checkout marketing consent flag as a Feature2, passing every Feature2 call to the
 * object the factory creates for it.
 */
package app.checkout.features

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

class MarketingConsentFeature(
    featureFactory: FeatureFactory
) : Feature2 by featureFactory.createFeature(
    featureFlag = FeatureFlag2.CHECKOUT_MARKETING_CONSENT,
    featureKey = "feature_checkout_marketing_consent"
) {

    companion object
}
