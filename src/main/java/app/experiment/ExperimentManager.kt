/*
 * Sets out experiment and feature-flag access on Optimizely's Experiment and FeatureFlag types.
 * Callers initialise with a client id and listeners, push user attributes and watch readiness as a
 * flow of Booleans. They then query variants, flags and typed feature variables, track events and
 * reset.
 */
package app.experiment

import com.optimizely.ab.config.Experiment
import com.optimizely.ab.config.FeatureFlag
import kotlinx.coroutines.flow.Flow

interface ExperimentManager {

    fun initialise(googleClientId: String, listeners: List<ExperimentListener>)

    fun updateAttributes(newAttributes: Map<String, Any>)

    fun observeInitialised(): Flow<Boolean>

    // The splash screen waits on the same flow under this name.
    val isInitialisedFlow: Flow<Boolean> get() = observeInitialised()

    fun getExperiments(): List<Experiment>

    fun getFeatureFlags(): List<FeatureFlag>

    fun isVariantActive(experimentKey: String, variantKey: String): Boolean

    fun isFeatureEnabled2(featureKey: String): Boolean

    fun isFeatureVariableBoolean(featureKey: String, featureVariable: String): Boolean

    fun getFeatureVariableString(featureKey: String, featureVariable: String): String

    fun getFeatureVariableInteger(featureKey: String, featureVariable: String): Int

    fun getSdkKey(): String?

    fun reset()

    /**
     * Callers may leave out eventTags, which then defaults to an empty map rather than null.
     */
    fun trackEvent(
        eventKey: String,
        eventTags: Map<String, *>? = mapOf<String, Any>()
    )

    fun getAttributeValue(key: String): String
}
