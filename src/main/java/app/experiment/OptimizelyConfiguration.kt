/*
 * Wraps one OptimizelyManager, built from the SDK key string resource, and runs three suspend
 * operations on the io dispatcher. These remove the saved datafile, initialise synchronously from
 * the bundled raw datafile, or initialise asynchronously. The asynchronous path turns the callback
 * into a coroutine resume. The logged load time comes from the injected SystemClock2.
 */
package app.experiment

import android.content.Context
import app.coroutines.DefaultDispatchers
import app.coroutines.DispatcherProvider
import app.crashlog.SystemClock2
import app.crashlog.logDebug
import com.renvalio.configuration.api.R
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class OptimizelyConfiguration(
    private val context: Context,
    private val coroutineContexts: DispatcherProvider = DefaultDispatchers,
    private val systemTimeProvider: SystemClock2
) : () -> String {

    private val logTag: () -> String = { "OptimizelyConfiguration" }

    /**
     * Built once at construction and shared by all three operations.
     */
    private val optimizelyClient: OptimizelyManager =
        OptimizelyManager.builder().withSDKKey(context.getString(R.string.optimizely_sdk_id)).build(context)

    suspend fun deleteCachedDatafile(): Unit =
        withContext(coroutineContexts.io) {
            logDebug { "Deleting cached datafile" }
            optimizelyClient.datafileHandler.removeSavedDatafile(context, optimizelyClient.datafileConfig)
        }

    suspend fun getClientWithLocalConfig(): OptimizelyClient =
        withContext(coroutineContexts.io) {
            // Blocks the io thread until the client is ready from the bundled datafile, then
            // returns it.
            optimizelyClient.initialize(context, R.raw.optimizely_datafile, true, true)
        }

    suspend fun getClientWithRemoteConfig() =
        withContext(coroutineContexts.io) {
            // The caller stays suspended until the initialize callback runs; if it never runs,
            // this call never returns.
            suspendCoroutine<OptimizelyClient> { continuation ->
                val startMillis = systemTimeProvider.nowMillis()
                logDebug { "Reinitializing OptimizelyClient asynchronously" }
                optimizelyClient.initialize(context, R.raw.optimizely_datafile) { client ->
                    logDebug {
                        "OptimizelyClient initialised asynchronously " +
                            "in: " + (systemTimeProvider.nowMillis() - startMillis) + "ms " +
                            "using datafile: ${client.projectConfig?.revision})"
                    }
                    continuation.resume(client)
                }
            }
        }

    /**
     * Because the class implements () -> String, the instance itself can act as a tag supplier,
     * and calling it yields "OptimizelyConfiguration".
     */
    override fun invoke(): String = logTag()
}
