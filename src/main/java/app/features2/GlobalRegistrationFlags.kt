/*
 * Binds the global registration feature to its flag and key, and forwards all Feature2 calls to
 * the built feature.
 */
package app.features2

import app.flags.FeatureFlag2

open class GlobalRegistrationFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.GLOBAL_REGISTRATION,
    featureKey = "feature_global_registration"
) {
    companion object
}
