/*
 * Delegates every Feature2 member to the factory-built feature for FeatureFlag2.HOME_GO_TO_SERP
 * and key "feature_home_go_to_serp".
 */
package app.features2

import app.flags.FeatureFlag2

class HomeGoToSerpFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.HOME_GO_TO_SERP, KEY) {

    companion object {
        private const val KEY = "feature_home_go_to_serp"
    }
}
