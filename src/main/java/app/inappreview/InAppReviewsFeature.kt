/*
 * Exposes the in-app reviews feature by asking the factory, once at construction, for a feature
 * bound to the IN_APP_REVIEWS flag and its key, then forwarding every Feature2 call to it
 * unchanged.
 */
package app.inappreview

import app.experiment.ExperimentManager
import app.features2.Feature2
import app.flags.FeatureFlag2

class InAppReviewsFeature(factory: Feature2.FeatureFactory) : Feature2 {

    /**
     * Built once per instance; all six overrides read from this delegate.
     */
    private val feature: Feature2 = factory.createFeature(
        featureFlag = FeatureFlag2.IN_APP_REVIEWS,
        featureKey = "feature_in_app_reviews"
    )

    override fun getKey2(): String {
        return feature.getKey2()
    }

    override fun getExperimentManager(): ExperimentManager {
        return feature.getExperimentManager()
    }

    override fun getBoolean(name: String): Boolean {
        return feature.getBoolean(name)
    }

    override fun getString(name: String): String {
        return feature.getString(name)
    }

    override fun getInt(name: String): Int {
        return feature.getInt(name)
    }

    override fun isEnabled(): Boolean {
        return feature.isEnabled()
    }

    companion object
}
