/*
 * Provides a singleton ExperimentManager for when no experiment backend runs. Initialise,
 * attribute updates, reset and event tracking do nothing, and both lists are empty. The SDK key
 * and every attribute lookup return "N/A".
 */
package app.experiment

import com.optimizely.ab.config.Experiment
import com.optimizely.ab.config.FeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * An implementation of ExperimentManager which does nothing: every variant is reported as active
 * and feature values fall back to their defaults.
 */
object NoOpExperimentManager : ExperimentManager {
    /**
     * Nothing here writes to this map, so every lookup misses and each getter returns its
     * fallback: false, an empty string or 0. Feature variables are keyed as
     * "featureKey/featureVariable", so key "promo" with variable "limit" looks up "promo/limit".
     */
    private val featureValues = mutableMapOf<String, Any>()

    override fun initialise(googleClientId: String, listeners: List<ExperimentListener>) {
    }

    override fun updateAttributes(newAttributes: Map<String, Any>) {
    }

    /**
     * Emits one true and then completes, so onInitialised calls its listener exactly once.
     */
    override fun observeInitialised(): Flow<Boolean> = flowOf(true)

    override fun getExperiments(): List<Experiment> = listOf()

    override fun getFeatureFlags(): List<FeatureFlag> = listOf()

    override fun isVariantActive(experimentKey: String, variantKey: String) = true

    override fun isFeatureEnabled2(featureKey: String): Boolean =
        featureValues[featureKey] as Boolean? ?: false

    override fun isFeatureVariableBoolean(featureKey: String, featureVariable: String) =
        featureValues["$featureKey/$featureVariable"] as Boolean? ?: false

    override fun getFeatureVariableString(featureKey: String, featureVariable: String): String =
        featureValues["$featureKey/$featureVariable"] as String? ?: ""

    override fun getFeatureVariableInteger(featureKey: String, featureVariable: String): Int =
        featureValues["$featureKey/$featureVariable"] as Int? ?: 0

    override fun getSdkKey() = "N/A"

    override fun reset() {
    }

    override fun trackEvent(
        eventKey: String,
        eventTags: Map<String, *>?
    ) {}

    override fun getAttributeValue(key: String) = "N/A"
}
