package app.features2

import app.flags.FeatureFlag2

/**
 * Open for subclassing. Every Feature2 call forwards to the created feature.
 */
open class SnowPlowTrackerFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    flag = FeatureFlag2.SNOW_PLOW_TRACKER,
    default = "feature_snow_plow_tracker"
) {
    companion object
}
