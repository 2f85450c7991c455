/*
 * Declares what a feature offers (typed variable lookups, its key, its experiment manager and its
 * enabled state) and the factory that builds FeatureDelegate instances. Each of key,
 * experimentManager and isEnabled pairs a function with a property whose default calls the other.
 * An implementation must therefore override at least one side of every pair.
 */
package app.features2

import app.dagger.order.FeatureFlagChecker
import app.experiment.ExperimentManager
import app.features.FeatureStore
import app.flags.FeatureFlag2
import features.config.RemoteConfig

interface Feature2 {

    fun getInt(name: String): Int
    fun getString(name: String): String
    fun getKey2(): String = key
    fun getExperimentManager(): ExperimentManager = experimentManager
    fun getBoolean(name: String): Boolean
    fun isEnabled(): Boolean = isEnabled

    // Kotlin callers and some features use the property forms of the three members above.
    val key: String get() = getKey2()
    /**
     * Distinct JVM getter names keep these properties from clashing with the
     * getExperimentManager() and isEnabled() functions.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("experimentManagerProperty")
    val experimentManager: ExperimentManager get() = getExperimentManager()
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isEnabledProperty")
    val isEnabled: Boolean get() = isEnabled()

    /**
     * The same four dependencies go into every delegate it creates.
     */
    class FeatureFactory(
        private val featureCache: FeatureStore,
        private val featureFlagManager: FeatureFlagChecker,
        private val experimentManager: ExperimentManager,
        private val dorreRio: RemoteConfig
    ) {
        // Each call creates the delegate for its own flag and key
        fun createFeature(featureFlag: FeatureFlag2, featureKey: String): Feature2 {
            return FeatureDelegate(
                        featureFlag,
                        featureKey,
                        featureCache,
                        featureFlagManager,
                        experimentManager,
                        dorreRio
                    )
        }
    }
}
