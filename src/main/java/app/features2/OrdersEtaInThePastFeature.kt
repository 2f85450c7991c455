/*
 * Forwards all Feature2 calls to the factory-built feature for FeatureFlag2.ORDERS_ETA_IN_THE_PAST
 * under key "feature_orders_eta_in_the_past".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersEtaInThePastFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_ETA_IN_THE_PAST, KEY) {

    companion object {
        private const val KEY = "feature_orders_eta_in_the_past"
    }
}
