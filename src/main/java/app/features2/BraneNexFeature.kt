/*
 * Delegates every Feature2 member to the feature the factory builds for
 * FeatureFlag2.COUNTRY_SWITCH and key "feature_country_switch".
 */
package app.features2

import app.flags.FeatureFlag2

class BraneNexFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.COUNTRY_SWITCH, KEY) {

    companion object {
        private const val KEY = "feature_country_switch"
    }
}
