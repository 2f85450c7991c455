/*
 * Exposes a service-information base URL, choosing the live or staging entry by country
 * environment. ServiceInfoConfig implements the feature interface by delegating to a factory-built
 * feature, and its two URL properties read their values from it through property delegates.
 */
package app.serviceinfo

import app.config2.CountryEnvironment
import app.flags.FeatureFlag2.SERVICE_INFORMATION
import app.features2.Feature2 as Feature
import app.features2.Feature2.FeatureFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ServiceInfoConfig(
        factory: FeatureFactory,
        private val environment: CountryEnvironment
) : Feature by factory.createFeature(SERVICE_INFORMATION, "feature_service_information") {

    /**
     * Each delegate calls getString on the config itself for its key on every read, so the URL is
     * never cached.
     */
    private val stagingUrl by StagingUrlDelegate("staging_url")
    private val liveUrl by LiveUrlDelegate("live_url")

    val baseUrl: String
        get() = when (environment) {
            CountryEnvironment.LIVE -> liveUrl
            else -> stagingUrl
        }

    private class StagingUrlDelegate(private val key: String) : ReadOnlyProperty<Feature, String> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): String {
            return thisRef.getString(key)
        }
    }

    private class LiveUrlDelegate(private val key: String) : ReadOnlyProperty<Feature, String> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): String {
            return thisRef.getString(key)
        }
    }

    companion object
}
