/*
 * Open, so subclasses can extend it; all Feature2 calls go to the factory-built feature for
 * FeatureFlag2.PAYPAL_PAYMENTS.
 */
package app.features2

import app.flags.FeatureFlag2

open class PaypalPaymentsFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.PAYPAL_PAYMENTS, KEY) {

    companion object {
        private const val KEY = "feature_paypal_payments"
    }
}
