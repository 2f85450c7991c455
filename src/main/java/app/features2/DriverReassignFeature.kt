/*
 * Wraps the feature object for the driver-reassign order status flag and adds two gated settings,
 * each read as a boolean under its own key through a delegate and combined with isEnabled. The
 * delegates call back into this instance's getBoolean, which forwards to the wrapped object, so
 * the values are fetched again on every access rather than stored.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DriverReassignFeature(factory: FeatureFactory) : Feature2 {

    private val feature = factory.createFeature(
      FeatureFlag2.ORDERS_AWAITING_DRIVER_REASSIGN_ORDER_STATUS,
      "feature_orders_driver_reassign_order_status")

    companion object

    private val driverReassignInStatusBarEnabled by DriverReassignInStatusBarDelegate(
      "driver_reassign_in_status_bar_enabled")

    private val driverReassignInHelpEnabled by DriverReassignInHelpDelegate(
      "driver_reassign_in_help_enabled")

    /**
     * The && short-circuits, so when isEnabled is false the help key is not read at all. When the
     * feature is enabled, the result is exactly the driver_reassign_in_help_enabled value: for
     * example, true && false gives false.
     */
    val isDriverReassignInHelpActive: Boolean
      get() = isEnabled() && driverReassignInHelpEnabled

    val isDriverReassignInStatusBarActive: Boolean
      get() = isEnabled() && driverReassignInStatusBarEnabled

    override fun getInt(name: String) = feature.getInt(name)

    override fun getString(name: String) = feature.getString(name)

    override fun getKey2(): String = feature.getKey2()

    override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

    override fun getBoolean(name: String) = feature.getBoolean(name)

    override fun isEnabled() = feature.isEnabled()

    private class DriverReassignInStatusBarDelegate(private val key: String) :
      ReadOnlyProperty<Feature2, Boolean> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Boolean =
          thisRef.getBoolean(key)
    }

    private class DriverReassignInHelpDelegate(private val key: String) :
      ReadOnlyProperty<Feature2, Boolean> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Boolean =
          thisRef.getBoolean(key)
    }
}
