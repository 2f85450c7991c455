/*
 * Delegates every Feature2 member to the factory-built feature for
 * FeatureFlag2.ORDERS_COUNTDOWN_TIMER and key "feature_orders_countdown_timer".
 */
package app.features2

import app.flags.FeatureFlag2

class OrdersCountdownTimerFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.ORDERS_COUNTDOWN_TIMER, KEY) {

    companion object {
        private const val KEY = "feature_orders_countdown_timer"
    }
}
