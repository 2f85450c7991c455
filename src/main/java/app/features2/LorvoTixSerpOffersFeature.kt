/*
 * Builds the feature object for the CHEEKY_TUESDAY_SERP_OFFERS flag with key
 * feature_cheeky_tuesday_serp_offers, and answers each Feature2 method by returning what that
 * object returns for the same arguments.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2

class LorvoTixSerpOffersFeature(factory: FeatureFactory) : Feature2 {

    private val feature =
      factory.createFeature(FeatureFlag2.CHEEKY_TUESDAY_SERP_OFFERS,
      "feature_cheeky_tuesday_serp_offers")

    companion object {}

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getKey2(): String = feature.getKey2()

    override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled() = feature.isEnabled()
}
