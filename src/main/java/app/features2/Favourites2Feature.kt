/*
 * Ties the favourites flag to its feature key and forwards every Feature2 call to the factory's
 * delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class Favourites2Feature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.FAVOURITES2,
        "feature_favourites_2",
    ) {
    companion object
}
