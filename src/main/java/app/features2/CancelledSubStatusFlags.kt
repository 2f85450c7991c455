/*
 * Binds the orders cancelled sub status feature to its flag and key, and forwards all Feature2
 * calls to the built feature.
 */
package app.features2

import app.flags.FeatureFlag2

class CancelledSubStatusFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.ORDERS_CANCELLED_SUB_STATUS,
    featureKey = "feature_orders_cancelled_sub_status"
) {
    companion object
}
