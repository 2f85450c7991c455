package app.features2

import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Feature flag holding the validity period of the data consent.
 */
class DataConsentFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.DATA_CONSENT, KEY) {

    /**
     * Looked up through the delegate on every read; nothing is cached here.
     */
    val consentValidityPeriodDays: Int by featureFlag("consent_validity_period")

    // Reads the flag value with the getter that matches the requested type.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> featureFlag(key: String): ReadOnlyProperty<Feature2, T> =
        object : ReadOnlyProperty<Feature2, T> {
            // thisRef is this feature, so lookups go to the factory-created delegate.
            override fun getValue(thisRef: Feature2, property: KProperty<*>): T {
                // T is reified, so the branch follows the declared type; Int selects getInt.
                return when (T::class) {
                    Boolean::class -> { thisRef.getBoolean(key) }
                    Int::class -> { thisRef.getInt(key) }
                    String::class -> { thisRef.getString(key) }
                    else -> { Error() }
                } as T
            }
        }

    companion object {
        private const val KEY = "feature_data_consent"
    }
}
