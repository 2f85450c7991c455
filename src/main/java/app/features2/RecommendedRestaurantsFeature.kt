/*
 * Ties the recommended-restaurants flag to its feature key and forwards every Feature2 call to the
 * factory's delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class RecommendedRestaurantsFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.RECOMMENDED_RESTAURANTS,
        "feature_recommended_restaurants",
    ) {
    companion object
}
