/*
 * Binds the orders awaiting confirmation status feature to its flag and key, and forwards every
 * Feature2 call to the feature the factory builds.
 */
package app.features2

import app.flags.FeatureFlag2

class AwaitingConfirmationFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.ORDERS_AWAITING_CONFIRMATION_ORDER_STATUS,
    featureKey = "feature_orders_awaiting_confirmation_order_status"
) {
    companion object
}
