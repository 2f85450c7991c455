/*
 * Wraps the Feature2 that the factory creates for HOME_DISH_RECOMMENDATIONS_WIDGET_BOTTOM under
 * key "feature_home_dish_recommendations_widget_bottom" and forwards every Feature2 call to it
 * unchanged. The wrapped feature is created once, at construction.
 */
package app.featureflags

import app.experiment.ExperimentManager
import app.features2.Feature2
import app.flags.FeatureFlag2

class HomeDishRecommendationsWidgetBottomFlag(factory: Feature2.FeatureFactory) : Feature2 {

    companion object

    private val flag: Feature2 = factory.createFeature(FeatureFlag2.HOME_DISH_RECOMMENDATIONS_WIDGET_BOTTOM, "feature_home_dish_recommendations_widget_bottom")

    override fun getExperimentManager(): ExperimentManager = flag.getExperimentManager()

    override fun getInt(name: String): Int = flag.getInt(name)

    override fun getKey2(): String = flag.getKey2()

    override fun isEnabled(): Boolean = flag.isEnabled()

    override fun getString(name: String): String = flag.getString(name)

    override fun getBoolean(name: String): Boolean = flag.getBoolean(name)
}
