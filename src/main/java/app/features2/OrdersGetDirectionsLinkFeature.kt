/*
 * Delegates every Feature2 member to the factory-built feature for
 * FeatureFlag2.ORDERS_GET_DIRECTIONS_LINK and key "feature_orders_get_directions_link".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersGetDirectionsLinkFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_GET_DIRECTIONS_LINK, KEY) {

    companion object {
        private const val KEY = "feature_orders_get_directions_link"
    }
}
