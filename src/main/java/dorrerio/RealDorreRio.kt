/*
 * Serves typed feature values from a configuration that refresh assembles. refresh combines the
 * bundled and cached readers' flows, keeps the configuration with the later createdAt from each
 * pair, and stores it in a field that every lookup reads. A lookup prefixes the key, finds the
 * feature by key and value type, and resolves its value through evaluation logic or default rules.
 * refresh also starts a background fetch whose body goes to the cache writer. Lookups made before
 * the first configuration arrives return null.
 */
package dorrerio

import com.privomex.dorrerio.internal.model.Configuration
import com.privomex.dorrerio.internal.model.Feature
import com.privomex.dorrerio.internal.model.FeatureValue
import com.privomex.dorrerio.internal.model.ValueType
import features.config.ConfigurationLogger
import features.config.Properties
import features.config.RemoteConfig
import featureflags.EvaluationLogicEvaluator
import featureflags.RestrictionsDefaultResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.CompositeLogger
import featureflags.reader.ConfigurationReader
import featureflags.writer.ConfigurationWriter

internal class RealDorreRio(
    private val properties: Properties,
    private val bundledConfigurationReader: ConfigurationReader,
    private val cachedConfigurationReader: ConfigurationReader,
    private val cachedConfigurationWriter: ConfigurationWriter,
    private val defaultValueEvaluator: RestrictionsDefaultResolver,
    private val logicEvaluator: EvaluationLogicEvaluator,
    private val coroutineScope: CoroutineScope,
) : RemoteConfig {
    /**
     * Unset until the combined flow first emits; after that, each emission replaces it, so lookups
     * see the latest configuration.
     */
    private lateinit var configuration: Configuration

    /**
     * Checks the lateinit state without the exception that reading an unset lateinit would throw.
     */
    val isInitialized: Boolean get() = this::configuration.isInitialized

    private fun findFeature(
        key: String,
        type: ValueType
    ): Feature? {
        // Before refresh has produced a configuration, every getter gets null here and the request
        // is logged.
        if (!isInitialized) {
            CompositeLogger.instance.log(ConfigurationLogger.LogEvent.ErrorEvent("Feature requested but ACMEFM not initialised: $key"))

            return null
        }

        // A blank prefix, including whitespace only, leaves the key as is; prefix "app" and key
        // "dark" give "app::dark".
        val keyWithSdkPrefix =
            if (properties.keyPrefix.isBlank()) {
                key
            } else {
                "${properties.keyPrefix}::$key"
            }

        // Key and value type must both match, so a key stored under another type yields null;
        // among duplicates, the first in list order wins.
        return configuration.features.firstOrNull { feature ->
            feature.key == keyWithSdkPrefix && feature.valueType == type
        }
    }

    /**
     * Null when the feature is missing or its evaluated value is not a BoolValue.
     */
    override fun getBoolean(key: String): Boolean? =
        findFeature(key, ValueType.Bool)?.let { feature ->
            evaluateFeature<FeatureValue.BoolValue>(feature)?.value
        }

    override fun getInt(key: String): Int? =
        findFeature(key, ValueType.ValueTypeInt)?.let { feature ->
            evaluateFeature<FeatureValue.IntegerValue>(feature)?.value
        }

    /**
     * Only this getter brackets the lookup with performance start and stop events tagged with the
     * requested key.
     */
    override fun getString(key: String): String? {
        CompositeLogger.instance.log(
            event =
            ConfigurationLogger.LogEvent.PerformanceEvent(
                trace = ConfigurationLogger.LogEvent.PerformanceEvent.Trace.FEATURE_MANAGEMENT_QUERY,
                state = ConfigurationLogger.LogEvent.PerformanceEvent.State.STARTED,
                metaData = key,
            ),
        )
        return findFeature(key, ValueType.ValueTypeString)?.let { feature ->
            evaluateFeature<FeatureValue.StringValue>(feature)?.value
        }.also {
            // Because this runs in also, the stop event is logged for null results as well, but
            // not when the lookup throws.
            CompositeLogger.instance.log(
                event =
                ConfigurationLogger.LogEvent.PerformanceEvent(
                    trace = ConfigurationLogger.LogEvent.PerformanceEvent.Trace.FEATURE_MANAGEMENT_QUERY,
                    state = ConfigurationLogger.LogEvent.PerformanceEvent.State.STOPPED,
                    metaData = key,
                ),
            )
        }
    }

    override suspend fun refresh(): Unit =
        CompositeLogger.instance.log(
            event =
            ConfigurationLogger.LogEvent.PerformanceEvent(
                trace = ConfigurationLogger.LogEvent.PerformanceEvent.Trace.FEATURE_MANAGEMENT_INIT,
                state = ConfigurationLogger.LogEvent.PerformanceEvent.State.STARTED,
            ),
        ).let {
            // combine waits until both readers have emitted once, then re-merges on every later
            // emission from either. The merge keeps the receiver unless the other's createdAt is
            // strictly greater: bundled 100 with cached 200 gives the cached one, and a tie keeps
            // the bundled one.
            bundledConfigurationReader.read().combine(cachedConfigurationReader.read()) { a, b -> a.mergeConfigurationz(b) }.onEach {
                // onEach assigns the field before stateIn receives the value, and the suspending
                // stateIn returns only after that first value. The field is therefore set when
                // refresh returns, and the flow keeps running in coroutineScope.
                configuration = it
                CompositeLogger.instance.log(event = ConfigurationLogger.LogEvent.ConfigurationSizeEvent(it.features.size))
            }.stateIn(coroutineScope)

            // Not awaited, so refresh returns and logs its stop event before the network fetch
            // finishes.
            coroutineScope.launch {
                refresh2()
            }

            CompositeLogger.instance.log(
                event =
                ConfigurationLogger.LogEvent.PerformanceEvent(
                    trace = ConfigurationLogger.LogEvent.PerformanceEvent.Trace.FEATURE_MANAGEMENT_INIT,
                    state = ConfigurationLogger.LogEvent.PerformanceEvent.State.STOPPED,
                ),
            )
        }

    suspend fun refresh2() {
        // Fetches the configuration from <baseUrl>/v1/<client>/<environment> and caches it; the
        // cached reader's next emission re-merges it (a newer createdAt wins). Failures are logged.
        val network = cachedConfigurationWriter.networkCoroutineScope
        withContext(network.coroutineContext) {
            // use closes the response. A non-successful status gives null, so nothing is written
            // and nothing is logged; only a thrown exception reaches onFailure.
            runCatching { network.networkSpec.client.newCall(network.networkSpec.request).execute().use { if (it.isSuccessful) it.body?.string() else null } }
                .onFailure { CompositeLogger.instance.log(ConfigurationLogger.LogEvent.ErrorEvent("Error fetching remote configuration.", it)) }
                .getOrNull()?.let { cachedConfigurationWriter.write(it) }
        }
    }

    /// Keeps whichever configuration has the higher version.
    private fun Configuration.mergeConfigurationz(other: Configuration): Configuration =
        if (other.createdAt > createdAt) other else this

    /**
     * Because T is reified, each as? checks the actual FeatureValue subtype, and a mismatch
     * becomes null rather than a ClassCastException.
     */
    private inline fun <reified T : FeatureValue> evaluateFeature(feature: Feature): T? {
        val evaluationLogic = feature.evaluationLogic
        return if (evaluationLogic == null) {
            /// Without evaluation logic the first passing default value is used.
            defaultValueEvaluator.firstPassingDefault(feature.defaultValueRules) as? T
        } else {
            /// Otherwise the evaluation logic picks a variant.
            logicEvaluator.evaluate(evaluationLogic)?.let { variant ->
                /// An experiment i.e. a key/variant string has been returned from the logic.
                if (variant.experimentKey != null && variant.experimentVariant != null) {
                    CompositeLogger.instance.log(ConfigurationLogger.LogEvent.VariantFoundEvent(variant.experimentKey!!, variant.experimentVariant!!))
                }

                /// A variant value of another type falls back to the default.
                variant.value as? T
            } ?: run {
                // Reached when the evaluator returns no variant or the variant's value is not a T;
                // a default of the wrong type still gives null.
                defaultValueEvaluator.firstPassingDefault(feature.defaultValueRules) as? T
            }
        }
    }
}
