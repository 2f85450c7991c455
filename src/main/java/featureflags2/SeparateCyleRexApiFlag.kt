/*
 * Binds a Feature2 from the factory to the separate dish search API flag and its key.
 */
package featureflags2

import app.features2.Feature2
import app.flags.FeatureFlag2

class SeparateCyleRexApiFlag(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.SERP_SEPARATE_DISH_SEARCH_API,
        "feature_serp_separate_dish_search_api"
    ) {
    companion object
}
