/*
 * Wraps the Feature2 that the factory creates for DISH_RECOMMENDATIONS_ON_HOME under key
 * "feature_dish_recommendations_on_home" and forwards every Feature2 call to it unchanged. The
 * wrapped feature is created once, at construction.
 */
package app.featureflags

import app.experiment.ExperimentManager
import app.features2.Feature2
import app.flags.FeatureFlag2

class DishRecommendationsOnHomeFlag(factory: Feature2.FeatureFactory) : Feature2 {

    companion object

    private val flag: Feature2 = factory.createFeature(FeatureFlag2.DISH_RECOMMENDATIONS_ON_HOME, "feature_dish_recommendations_on_home")

    override fun getExperimentManager(): ExperimentManager = flag.getExperimentManager()

    override fun getInt(name: String): Int = flag.getInt(name)

    override fun getKey2(): String = flag.getKey2()

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getString(name: String): String = flag.getString(name)

    override fun getBoolean(name: String): Boolean = flag.getBoolean(name)
}
