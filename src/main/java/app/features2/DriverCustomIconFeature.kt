/*
 * Builds one feature object from the factory for the ORDERS_DRIVER_CUSTOM_ICON flag under key
 * feature_orders_driver_custom_icon. Each Feature2 method passes straight through to it, so this
 * class holds no state beyond that reference.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2

class DriverCustomIconFeature(factory: FeatureFactory) : Feature2 {

    private val feature = factory.createFeature(FeatureFlag2.ORDERS_DRIVER_CUSTOM_ICON,
      "feature_orders_driver_custom_icon")

    companion object {}

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getKey2(): String = feature.getKey2()

    override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled() = feature.isEnabled()
}
