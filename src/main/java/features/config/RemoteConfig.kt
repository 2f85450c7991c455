package features.config

import android.content.Context
import app.datastore.createDataStore
import app.logging.CompositeLogger
import app.network3.NetworkCoroutineScope
import app.network3.NetworkInitializer
import featureflags.EvaluationLogicEvaluator
import featureflags.IdHashEvaluator
import featureflags.PredicateEvaluator
import featureflags.RestrictionsDefaultResolver
import featureflags.reader.CachedConfigurationReader
import featureflags.writer.CachedConfigurationWriter
import dorrerio.RealDorreRio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * Entry point for reading remote configuration values.
 */

interface RemoteConfig {

    /**
     * Gets the value assigned to the supplied key as an Integer/Int.
     *
     * @param key The unique key representing the configured capability
     * @return    The integer value or null
     */
    fun getInt(key: String): Int?

    /**
     * Gets the value assigned to the supplied key as a [Boolean].
     *
     * @param key The unique key representing the configured capability
     * @return    The boolean value or null
     */
    fun getBoolean(key: String): Boolean?

    /**
     * Gets the value assigned to the supplied key as a string.
     *
     * @param key The unique key representing the configured capability
     * @return    The string value or null
     */
    fun getString(key: String): String?

    /**
     * Fetches the latest remote configuration.
     */
    suspend fun refresh()

    companion object {

        /**
         * The main entry point for creating an instance of the client.
         *
         * @param properties                          The client, environment, key prefix, country code, app version
         *                                            and anonymous user id used by the client.
         * @param context                             An Android context used to create the local data store.
         * @param bundledConfigurationReaderFactory   Factory for supplying the bundled configuration reader.
         * @param okHttpClient                        An OkHttp implementation - if this is not supplied then a base
         *                                            implementation will be used by default.
         * @param baseUrl                             A URL for stating where the remote resource is stored - if this
         *                                            is not supplied then a default base URL will be used.
         * @param loggers                             Instances of custom loggers to be sent the log events
         *                                            of the client.
         * @param coroutineScope                      The coroutine scope the client runs in.
         * @return                                    A configured instance of Remote Config
         */
        fun create(
            properties: Properties,
            context: Context,
            bundledConfigurationReaderFactory: BundledConfigurationReaderFactory,
            okHttpClient: OkHttpClient = OkHttpClient(),
            baseUrl: String = "https://features.api.example/config/",
            loggers: Set<ConfigurationLogger> = setOf(),
            coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
        ): RemoteConfig {
            // Loggers are registered before any component is built, so events raised while the
            // client is being constructed can already reach them.
            CompositeLogger.addLoggers(loggers)
            // Every component below shares this one context, including its Job and dispatcher.
            // With the default scope, SupervisorJob keeps one failing child from cancelling the
            // others.
            val coroutineContext = coroutineScope.coroutineContext
            // toHttpUrl throws IllegalArgumentException for a malformed baseUrl, so an invalid URL
            // makes create fail here, after the loggers are registered but before anything else is
            // built.
            val networkCoroutineScope =
                NetworkCoroutineScope(
                    networkSpec = NetworkInitializer(
                        properties = properties,
                        client = okHttpClient,
                        baseUrl = baseUrl.toHttpUrl(),
                    ),
                    coroutineContext = coroutineContext,
                )

            // A single data store is shared by the cached reader and the cached writer.
            val dataStore =
                context.createDataStore(coroutineScope = coroutineScope)

            val bundledConfigurationReader = bundledConfigurationReaderFactory.createReader()
            // A single predicate evaluator is shared by the restrictions resolver and the id-hash
            // evaluator.
            val predicateEvaluator = PredicateEvaluator(properties, coroutineContext)
            // RealDorreRio is returned as the RemoteConfig. It receives the caller's
            // scope as well as that scope's context.
            return RealDorreRio(
                properties = properties,
                bundledConfigurationReader = bundledConfigurationReader,
                cachedConfigurationReader = CachedConfigurationReader(dataStore, coroutineContext),
                cachedConfigurationWriter = CachedConfigurationWriter(networkCoroutineScope, dataStore),
                defaultValueEvaluator = RestrictionsDefaultResolver(
                    restrictionsEvaluator = predicateEvaluator,
                ),
                logicEvaluator = EvaluationLogicEvaluator(
                    idHashEvaluator = IdHashEvaluator(
                        properties,
                        restrictionsEvaluator = predicateEvaluator,
                        coroutineContext = coroutineContext,
                    ),
                    coroutineContext = coroutineContext,
                ),
                coroutineScope = coroutineScope,
            )
        }
    }
}
