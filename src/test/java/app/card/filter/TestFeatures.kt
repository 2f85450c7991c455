package app.card.filter

import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.flags.FeatureFlag2
import app.flags.FlagValues
import features.config.RemoteConfig
import java.lang.reflect.Proxy

/** An interface whose calls go to answer (method name, arguments). */
inline fun <reified T> stub(crossinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args ?: emptyArray())
    } as T

/** UK features with the given flags switched on, each one's experiment running when running is true. */
fun featureFactory(vararg on: FeatureFlag2, running: Boolean = true): Feature2.FeatureFactory {
    val experiments = stub<ExperimentManager> { name, _ ->
        when (name) {
            "isFeatureEnabled2" -> running
            "getFeatureFlags", "getExperiments" -> emptyList<Any>()
            else -> null
        }
    }
    val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf(Country.UK.toString() to on.associate { it.key to true }))))
    return Feature2.FeatureFactory(PassthroughFeatureStore(), flags, experiments, stub<RemoteConfig> { _, _ -> null })
}
