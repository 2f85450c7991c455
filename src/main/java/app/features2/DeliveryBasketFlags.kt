/*
 * Wraps the geocodable delivery basket feature and overrides only its enabled check, which depends
 * on the country. Every other Feature2 call, including the allowNonGeocodableAddresses read, goes
 * to the feature built at construction.
 */
package app.features2

import app.config.Country
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DeliveryBasketFlags(
    private val factory: Feature2.FeatureFactory,
    private val countryCode: Country
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.GEOCODABLE_DELIVERY_BASKET,
    featureKey = "feature_geocodable_delivery_basket"
) {
    val allowNonGeocodableAddresses by BooleanFlagDelegate("allowNonGeocodableAddresses")

    // Always enabled for Ireland, otherwise decided by a freshly created feature.
    override fun isEnabled() = isEnabled

    /**
     * The JvmName renames this getter, whose JVM name would otherwise clash with isEnabled()
     * above. For countries other than IE, the factory call below runs on every read, and the
     * constructed delegate's own enabled state is never used.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isEnabledProperty")
    override val isEnabled: Boolean
        get() {
            if (Country.IE == countryCode) {
                return true
            }

            return factory.createFeature(
                featureFlag = FeatureFlag2.GEOCODABLE_DELIVERY_BASKET,
                featureKey = "feature_geocodable_delivery_basket"
            ).isEnabled
        }

    /**
     * Reads a Boolean setting by its fixed key through the delegated feature on each access.
     */
    class BooleanFlagDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Boolean {
            return thisRef.getBoolean(name = key)
        }
    }

    companion object
}
