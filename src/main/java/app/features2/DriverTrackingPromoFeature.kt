/*
 * Forwards every Feature2 query to a single feature object that the factory creates for
 * ORDERS_DRIVER_TRACKING_PROMO with key feature_orders_driver_tracking_promo. That object is built
 * once, at construction, and is shared by all calls.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2

class DriverTrackingPromoFeature(factory: FeatureFactory) : Feature2 {

    private val feature =
      factory.createFeature(FeatureFlag2.ORDERS_DRIVER_TRACKING_PROMO,
      "feature_orders_driver_tracking_promo")

    companion object {}

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getKey2(): String = feature.getKey2()

    override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled() = feature.isEnabled()
}
