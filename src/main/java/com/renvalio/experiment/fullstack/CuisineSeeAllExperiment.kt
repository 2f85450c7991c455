/*
 * Decides where a recommended-cuisine see-all action leads. It combines the delegated feature's
 * enabled state with its "go_to_filters" boolean, and returns one of three destinations.
 */
package com.renvalio.experiment.fullstack

import app.features2.Feature2
import app.flags.FeatureFlag2

class CuisineSeeAllExperiment(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.RECOMMENDED_CUISINE_SEE_ALL, "feature_cuisine_see_more") {
    companion object
    private class GoToFilterDelegate(val key: String) {
        operator fun getValue(thisRef: Feature2, property: kotlin.reflect.KProperty<*>): Boolean {
            return thisRef.getBoolean(key)
        }
    }

    enum class Destination {
        DEFAULT,
        GOTO_SERP,
        GOTO_CUISINE_FILTER
    }

    /**
     * The delegate calls getBoolean on every access, so the value is never cached in this class.
     */
    private val goToFilter: Boolean by GoToFilterDelegate("go_to_filters")

    fun resolveDestination(): Destination  {
        // Disabled gives DEFAULT whatever go_to_filters holds. Enabled with true gives
        // GOTO_CUISINE_FILTER, and enabled with false gives GOTO_SERP. The && short-circuit reads
        // goToFilter only when the feature is enabled.
        return when {
            isEnabled && goToFilter -> Destination.GOTO_CUISINE_FILTER
            isEnabled && !goToFilter -> Destination.GOTO_SERP
            else -> Destination.DEFAULT
        }
    }

}
