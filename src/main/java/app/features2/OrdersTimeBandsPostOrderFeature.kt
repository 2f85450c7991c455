/*
 * Forwards all Feature2 calls to the factory-built feature for
 * FeatureFlag2.ORDERS_TIME_BANDS_POST_ORDER, using key "feature_orders_time_bands_post_order".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersTimeBandsPostOrderFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_TIME_BANDS_POST_ORDER, KEY) {

    companion object {
        private const val KEY = "feature_orders_time_bands_post_order"
    }
}
