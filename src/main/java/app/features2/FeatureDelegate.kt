/*
 * Serves one feature flag and key, choosing on each call between the RemoteConfig held as dorreRio
 * and the ExperimentManager. When remote config is switched on, each typed getter asks dorreRio
 * first and falls back to the experiment manager if it returns null. Otherwise only the experiment
 * manager is asked.
 */
package app.features2

import app.dagger.order.FeatureFlagChecker
import app.experiment.ExperimentManager
import app.features.FeatureStore
import app.flags.FeatureFlag2
import features.config.RemoteConfig

internal class FeatureDelegate(
    private val featureFlag: FeatureFlag2,
    private val featureKey: String,
    private val featureCache: FeatureStore,
    private val featureFlagManager: FeatureFlagChecker,
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("experimentManagerProperty")
    override val experimentManager: ExperimentManager,
    private val dorreRio: RemoteConfig
) : Feature2 {

    override fun getInt(key: String): Int =
        if (isDorreRioEnabled()) {
            // dorreRio is queried by variable name alone, while the fallback also passes the
            // feature key.
            dorreRio.getInt(key) ?: experimentManager.getFeatureVariableInteger(getKey2(), key)
        } else {
            experimentManager.getFeatureVariableInteger(getKey2(), key)
        }

    override fun getString(key: String): String =
        if (isDorreRioEnabled()) {
            dorreRio.getString(key) ?: experimentManager.getFeatureVariableString(getKey2(), key)
        } else {
            experimentManager.getFeatureVariableString(getKey2(), key)
        }

    override fun getKey2(): String {
        return featureKey
    }

    override fun getExperimentManager() = experimentManager

    override fun getBoolean(key: String): Boolean {
        return if (isDorreRioEnabled()) {
            dorreRio.getBoolean(key)
                ?: experimentManager.isFeatureVariableBoolean(getKey2(), key)
        } else {
            experimentManager.isFeatureVariableBoolean(getKey2(), key)
        }
    }

    /**
     * The local flag is checked first and && short-circuits, so when that flag is off the store is
     * not called and the lambda's remote-first lookup on the feature key cannot run.
     */
    override fun isEnabled() = featureFlagManager.isEnabled(featureFlag) && featureCache.isEnabled(getKey2()) {
        if (isDorreRioEnabled()) {
            dorreRio.getBoolean(getKey2()) ?: experimentManager.isFeatureEnabled2(getKey2())
        } else {
            experimentManager.isFeatureEnabled2(getKey2())
        }
    }

    /**
     * Rechecked on every call: both the JET_FEATURE_MANAGEMENT local flag and the experiment
     * manager's state for that flag's key must be on.
     */
    private fun isDorreRioEnabled(): Boolean {
        val flag = FeatureFlag2.JET_FEATURE_MANAGEMENT
        return featureFlagManager.isEnabled(flag) && experimentManager.isFeatureEnabled2(flag.key)
    }
}
