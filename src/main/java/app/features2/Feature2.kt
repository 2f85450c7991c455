package app.features2

import app.dagger.order.FeatureFlagChecker
import app.experiment.ExperimentManager
import app.features.FeatureStore
import app.flags.FeatureFlag2
import features.config.RemoteConfig

/**
 * A feature's on/off state plus its typed variables, each looked up by variable key.
 */
interface Feature2 {

    fun getInt(key: String): Int
    fun getString(key: String): String?
    fun getKey2(): String
    fun getExperimentManager(): ExperimentManager
    fun getBoolean(key: String): Boolean
    fun isEnabled(): Boolean

    class FeatureFactory(
        private val featureCache: FeatureStore,
        private val featureFlagManager: FeatureFlagChecker,
        private val experimentManager: ExperimentManager,
        private val dorreRio: RemoteConfig
    ) {
        /**
         * This holds the flag and key from the first createFeature call. Later arguments do not
         * replace it.
         */
        private lateinit var delegate: FeatureDelegate

        // The delegate is created on the first call and reused afterwards
        fun createFeature(featureFlag: FeatureFlag2, featureKey: String): Feature2 {
            if (!::delegate.isInitialized) {
                delegate =
                    FeatureDelegate(
                        featureFlag,
                        featureKey,
                        featureCache,
                        featureFlagManager,
                        experimentManager,
                        dorreRio
                    )
            }
            return delegate
        }
    }
}
