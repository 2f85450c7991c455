/*
 * Exposes the checkout payment selector flag as a Feature2, passing every Feature2 call to the
 * factory-created feature.
 */
package app.checkout.features

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

class PaymentSelectorFeature(
    featureFactory: FeatureFactory
) : Feature2 by featureFactory.createFeature(
    featureFlag = FeatureFlag2.CHECKOUT_PAYMENT_SELECTOR,
    featureKey = "feature_checkout_payment_selector"
) {

    companion object
}
