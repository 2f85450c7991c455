/*
 * Exposes the geocodable address validation feature and forwards every Feature2 call to the
 * feature the factory builds. Two extra settings are read from that feature by key through
 * property delegates. The value is fetched again on each property read and is not cached here.
 */
package app.features2

import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class AddressValidationFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.GEOCODABLE_ADDRESS_VALIDATION,
    featureKey = "feature_geocodable_address_validation"
) {
    val shouldValidateNewAndEditedAddresses by BooleanFlagDelegate("shouldValidateNewAndEditedAddresses")
    val maximumValidationAttempts by IntFlagDelegate("maximumValidationAttempts")

    /**
     * Reads an Int setting by its fixed key and ignores the Kotlin property, so a property name
     * can differ from its stored key.
     */
    class IntFlagDelegate(private val key: String) : ReadOnlyProperty<Feature2, Int> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Int {
            return thisRef.getInt(name = key)
        }
    }

    class BooleanFlagDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Boolean {
            return thisRef.getBoolean(name = key)
        }
    }

    companion object
}
