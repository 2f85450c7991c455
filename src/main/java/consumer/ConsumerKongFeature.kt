/*
 * Same delegation as AddressesKongFeature, for CONSUMER_KONG with its own key string.
 */
package consumer

import app.features2.Feature2
import app.flags.FeatureFlag2

class ConsumerKongFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(FeatureFlag2.CONSUMER_KONG, "feature_consumer_kong") {

    companion object
}
