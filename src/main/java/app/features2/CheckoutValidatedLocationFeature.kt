/*
 * Wraps the feature object built for the CHECKOUT_SEND_VALIDATED_LOCATION flag under key
 * feature_checkout_send_validated_location, and answers every Feature2 call by forwarding it
 * unchanged to that object.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2

/**
 * Declared open, and Kotlin leaves override members open unless they are marked final, so a
 * subclass may replace any forwarding method below.
 */
open class CheckoutValidatedLocationFeature(factory: FeatureFactory) : Feature2 {

    private val feature =
      factory.createFeature(FeatureFlag2.CHECKOUT_SEND_VALIDATED_LOCATION,
        "feature_checkout_send_validated_location")

    companion object {}

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getKey2(): String = feature.getKey2()

    override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled() = feature.isEnabled()
}
