/*
 * Forwards all Feature2 calls to the factory-built feature for FeatureFlag2.ORDERS_GOOGLE_MAPS
 * under key "feature_orders_google_maps".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersGoogleMapsFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_GOOGLE_MAPS, KEY) {

    companion object {
        private const val KEY = "feature_orders_google_maps"
    }
}
