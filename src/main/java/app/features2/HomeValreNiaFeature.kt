/*
 * Forwards all Feature2 calls to the factory-built feature for
 * FeatureFlag2.HOME_RECENT_ORDER_FEEDBACK; its key ends in "_v2", unlike the flag name.
 */
package app.features2

import app.flags.FeatureFlag2

class HomeValreNiaFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.HOME_RECENT_ORDER_FEEDBACK, KEY) {

    companion object {
        private const val KEY = "feature_home_recent_order_feedback_v2"
    }
}
