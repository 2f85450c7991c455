/*
 * Supplies JSON from a bundled raw resource as a one-value flow; read errors are logged and become
 * "{}", so the default configuration is used.
 */
package featureflags.reader

import android.content.res.Resources
import features.config.ConfigurationLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import app.logging.CompositeLogger
import kotlin.coroutines.CoroutineContext

internal class BundledConfigurationReader (
    private val resources: Resources,
    private val resourceId: Int,
    coroutineContext: CoroutineContext
) : ConfigurationReader(coroutineContext) {
    override suspend fun configurationJson(): Flow<String> = try {
        // The resource is read in full when configurationJson is called, not when the flow is
        // collected, so an open or read failure reaches the outer try.
        flowOf(resources.openRawResource(resourceId).bufferedReader().use {
            it.readText()
        }).catch {
            CompositeLogger.instance.log(ConfigurationLogger.LogEvent.ErrorEvent("Error reading bundled configuration file.", it))
            emit("{}")
        }
    } catch (e: Exception) {
        CompositeLogger.instance.log(ConfigurationLogger.LogEvent.ErrorEvent("Error reading bundled configuration file.", e))
        flowOf("{}")
    }
}
