/*
 * Forwards all Feature2 calls to the factory-built feature for
 * FeatureFlag2.HELP_CHAT_ROUTING_DELIVERY_TYPE; its key carries an "_au" suffix that the flag name
 * lacks.
 */
package app.features2

import app.flags.FeatureFlag2

class GarmeFenRoutingDeliveryTypeFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.HELP_CHAT_ROUTING_DELIVERY_TYPE, KEY) {

    companion object {
        private const val KEY = "feature_help_chat_routing_delivery_type_au"
    }
}
