/*
 * Forwards all Feature2 calls to the factory-built feature for
 * FeatureFlag2.CONSUMER_PREFERENCES_KONG, read under the private KEY constant below.
 */
package app.features2

import app.flags.FeatureFlag2

class ConsumerPreferencesKongFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.CONSUMER_PREFERENCES_KONG, KEY) {

    companion object {
        private const val KEY = "feature_consumer_preferences_kong"
    }
}
