/*
 * Forwards all Feature2 calls to the feature object for ORDERS_COOK_NOW_EVENT, and adds rollOut,
 * an integer read under the rollout key through a delegate.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OrdersCookNowEventFeature(factory: FeatureFactory) : Feature2 {

    private val feature =
      factory.createFeature(FeatureFlag2.ORDERS_COOK_NOW_EVENT, "feature_orders_cook_now_event")

    /**
     * The delegate calls getInt("rollout") on every access, so the value is not cached here, and
     * nothing in this class clamps or range-checks it.
     */
    val rollOut: Int by RolloutDelegate("rollout")

    companion object {}

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getKey2(): String = feature.getKey2()

    override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled() = feature.isEnabled()

    /**
     * thisRef is this instance, so getInt here reaches the wrapped feature object through the
     * forwarding override above.
     */
    private class RolloutDelegate(private val key: String) : ReadOnlyProperty<Feature2, Int> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Int =
          thisRef.getInt(key)
    }
}
