/*
 * Delegates every Feature2 member to the feature the factory builds for FeatureFlag2.LOCATE_ME and
 * key "feature_locate_me".
 */
package app.features2

import app.flags.FeatureFlag2

class LocateMeFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.LOCATE_ME, KEY) {

    companion object {
        private const val KEY = "feature_locate_me"
    }
}
