/*
 * Exposes the preemptive-refresh-token feature: each Feature2 call is delegated to the instance
 * the factory builds for this flag and key, and refreshPeriodMinutes is looked up by name on every
 * read.
 */
package app.account.feature

import app.features2.Feature2
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreemptiveRefreshFeature constructor(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.ACCOUNT_PREEMPTIVE_REFRESH_TOKEN,
    featureKey = "feature_account_preemptive_refresh_token"
) {
    val refreshPeriodMinutes: Int by object : ReadOnlyProperty<Feature2, Int> {
        private val name = "refreshPeriodMinutes"

        override fun getValue(thisRef: Feature2, property: KProperty<*>): Int {
            // Picks the feature lookup that matches the property's type
            val value: Any = when (Int::class) {
                Boolean::class -> thisRef.getBoolean(name)
                Int::class -> thisRef.getInt(name)
                String::class -> thisRef.getString(name)
                else -> Error()
            }
            return value as Int
        }
    }

    companion object
}
