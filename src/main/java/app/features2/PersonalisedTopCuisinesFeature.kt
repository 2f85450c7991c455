/*
 * Ties the personalised top-cuisines flag to its search-page feature key and forwards every
 * Feature2 call to the factory's delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class PersonalisedTopCuisinesFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.PERSONALISED_TOP_CUISINES,
        "feature_serp_personalised_top_cuisines",
    ) {
    companion object
}
