/*
 * Hands every Feature2 call for the first-time customer card flag to the factory-made feature.
 */
package app.featureflags2

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

class FirstTimeCustomerCardFeature(factory: FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.FIRST_TIME_CUSTOMER_CARD, "feature_first_time_customer_card") {

    companion object
}
