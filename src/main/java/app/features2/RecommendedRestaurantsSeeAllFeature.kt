/*
 * Feature bound to RECOMMENDED_RESTAURANTS_SEE_ALL, with every Feature2 member delegated to the
 * factory-created feature.
 */
package app.features2

import app.flags.FeatureFlag2

class RecommendedRestaurantsSeeAllFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.RECOMMENDED_RESTAURANTS_SEE_ALL, "feature_recommended_restaurants_see_all"
) {
    companion object
}
