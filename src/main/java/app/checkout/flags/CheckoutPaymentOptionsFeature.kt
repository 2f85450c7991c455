/*
 * Pairs the payment-options flag with its remote key and delegates all Feature2 behaviour to the
 * feature the factory builds.
 */
package app.checkout.flags

import app.features2.Feature2
import app.flags.FeatureFlag2

class CheckoutPaymentOptionsFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.GLOBAL_CHECKOUT_PAYMENT_OPTIONS_KONG_API,
    featureKey = "feature_checkout_payment_options_kong"
)
{
    companion object
}
