/*
 * Open feature for BUILD_DATE_VERSION_CHECK_FEATURE exposing two day thresholds, which are re-read
 * through getInt on every access.
 */
package app.features2

import app.flags.FeatureFlag2

open class BuildDateVersionCheckFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        featureFlag = FeatureFlag2.BUILD_DATE_VERSION_CHECK_FEATURE,
        featureKey = "feature_build_date_version_check"
    ) {

    /**
     * Negative values fall back to the default: a getInt result of -1 for force_update_days gives
     * 180, while 0 is kept as 0.
     */
    private fun getIntOrDefault(name: String, default: Int): Int =
        getInt(name).let { if (it >= 0) it else default }

    val forceUpdateDays: Int
        get() = getIntOrDefault("force_update_days", 180)

    val recommendedUpdateDays: Int
        get() = getIntOrDefault("recommended_update_days", 90)

    companion object
}
