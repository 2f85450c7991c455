/*
 * Delegates every Feature2 member to the factory-built feature for
 * FeatureFlag2.ORDERS_VOUCHER_MESSAGE and key "feature_orders_voucher_message".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersVoucherMessageFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_VOUCHER_MESSAGE, KEY) {

    companion object {
        private const val KEY = "feature_orders_voucher_message"
    }
}
