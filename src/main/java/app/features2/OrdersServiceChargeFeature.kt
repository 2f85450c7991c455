/*
 * Delegates every Feature2 member to the factory-built feature for
 * FeatureFlag2.ORDERS_SERVICE_CHARGE and key "feature_orders_service_charge".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersServiceChargeFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_SERVICE_CHARGE, KEY) {

    companion object {
        private const val KEY = "feature_orders_service_charge"
    }
}
