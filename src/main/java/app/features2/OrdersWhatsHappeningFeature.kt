/*
 * Forwards all Feature2 calls to the factory-built feature for FeatureFlag2.ORDERS_WHATS_HAPPENING
 * under key "feature_orders_whats_happening".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersWhatsHappeningFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_WHATS_HAPPENING, KEY) {

    companion object {
        private const val KEY = "feature_orders_whats_happening"
    }
}
