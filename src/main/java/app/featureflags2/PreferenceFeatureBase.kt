/*
 * Wraps a factory-made feature and mirrors its remote on state into SharedPreferences while a
 * matching experiment runs. The flag with the same key is found in the experiment manager, and its
 * first experiment id is checked against the running experiments. That result decides whether the
 * remote value is written under featureKey or the key is removed. The lookups are lazy, so they
 * are worked out on first use and then kept.
 */
package app.featureflags2

import android.content.SharedPreferences
import app.experiment.ExperimentManager
import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

abstract class PreferenceFeatureBase(
    private val preferences: SharedPreferences,
    private val factory: FeatureFactory,
    private val flag: FeatureFlag2,
    featureKey: String,
) : Feature2 {

    private val feature = factory.createFeature(flag, featureKey)

    private val featureFlag by lazy {
        experimentManager.getFeatureFlags().find { feature ->
            feature.key == featureKey
        }
    }

    /**
     * Null when no flag matches featureKey or its id list is missing or empty, which makes
     * storedOverride false.
     */
    private val experimentId: String? by lazy { featureFlag?.experimentIds?.firstOrNull() }

    private val experimentRunning: (String) -> Boolean = { experimentId ->
        experimentManager.getExperiments().any { experiment ->
            experiment.isRunning && experiment.id == experimentId
        }
    }

    private val storedOverride: Boolean by lazy {
        experimentId?.let { experimentId ->
            experimentRunning(experimentId)
        } == true
    }

    // The remote value is kept in the preferences only while its experiment runs
    private val remoteEnabled by lazy {
        // Reads the remote value from a new factory-made feature rather than from the one held in
        // feature.
        val enabled = factory.createFeature(flag, featureKey).isEnabled
        preferences.edit {
            if (storedOverride) {
                putBoolean(featureKey, enabled)
            } else {
                remove(featureKey)
            }
        }

        enabled
    }

    private fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
        with(edit()) {
            action()
            apply()
        }
    }

    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isEnabledProperty")
    override val isEnabled: Boolean
        get() = remoteEnabled

    /**
     * The default argument evaluates isEnabled first, so the preference is written or removed
     * before getBoolean reads it.
     */
    fun isFeatureEnabled() =
        if (storedOverride) preferences.getBoolean(key, isEnabled) else isEnabled

    override fun getInt(name: String): Int {
        return feature.getInt(name)
    }

    override fun getString(name: String): String {
        return feature.getString(name)
    }

    override val key: String
        get() = feature.key

    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("experimentManagerProperty")
    override val experimentManager: ExperimentManager
        get() = feature.experimentManager

    override fun getBoolean(name: String): Boolean {
        return feature.getBoolean(name)
    }
}
