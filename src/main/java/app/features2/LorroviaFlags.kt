/*
 * Ties FeatureFlag2.LORROVIA to its feature key, and forwards every Feature2 call to the built
 * feature.
 */
package app.features2

import app.flags.FeatureFlag2

class LorroviaFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.LORROVIA,
    featureKey = "feature_lorrovia"
) {
    companion object
}
