/*
 * Binds the checkout new customer details feature to its flag and key, and forwards all Feature2
 * calls to the built feature.
 */
package app.features2

import app.flags.FeatureFlag2

class NewCustomerDetailsFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.CHECKOUT_NEW_CUSTOMER_DETAILS,
    featureKey = "feature_checkout_new_customer_details"
) {
    companion object
}
