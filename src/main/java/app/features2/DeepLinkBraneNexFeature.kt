/*
 * Delegates every Feature2 member to the factory-built feature for
 * FeatureFlag2.DEEP_LINK_COUNTRY_SWITCH, paired with key "feature_deep_link_country_switch".
 */
package app.features2

import app.flags.FeatureFlag2

class DeepLinkBraneNexFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.DEEP_LINK_COUNTRY_SWITCH, KEY) {

    companion object {
        private const val KEY = "feature_deep_link_country_switch"
    }
}
