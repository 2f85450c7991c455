/*
 * Binds the tracker feature to its flag and key, and forwards all Feature2 calls to the feature
 * the factory builds.
 */
package app.features2

import app.flags.FeatureFlag2

open class SnowPlowTrackerFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.SNOW_PLOW_TRACKER,
    featureKey = "feature_snow_plow_tracker"
) {
    companion object
}
