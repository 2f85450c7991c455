package app.links

import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.FeatureStore
import app.features2.Feature2
import app.flags.FeatureFlag2
import app.flags.FlagValues
import features.config.RemoteConfig
import java.lang.reflect.Proxy

/**
 * The app's feature factory over a flag file that sets one flag for every country; the remote
 * config and experiment manager are never reached for a flag that the store already holds.
 */
fun testFeatures(flag: FeatureFlag2, on: Boolean): Feature2.FeatureFactory {
    val values = FlagValues(mapOf("default" to mapOf(flag.key to on)))
    val store = object : FeatureStore {
        override fun isEnabled(featureKey: String, fallback: (String) -> Boolean) = true
        override fun clear() = Unit
    }
    return Feature2.FeatureFactory(store, FeatureFlagChecker(Country.UK, JsonFlagStore(values)), unused(), unused())
}

private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        error("not expected: ${method.name}")
    } as T
