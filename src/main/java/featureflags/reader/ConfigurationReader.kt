/*
 * Converts a subclass's stream of JSON into Configuration values, using Configuration.getDefault()
 * when the JSON is "{}" or cannot be decoded.
 */
package featureflags.reader

import com.privomex.dorrerio.internal.model.Configuration
import features.config.ConfigurationLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.logging.CompositeLogger
import validation.rules.json
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses supply raw JSON; "{}" skips decoding and yields Configuration.getDefault().
 */
abstract class ConfigurationReader(private val coroutineContext: CoroutineContext) {
    /**
     * configurationJson is called in the given context, but the mapping and decoding run wherever
     * the returned flow is collected.
     */
    internal suspend fun read(): Flow<Configuration> = withContext(coroutineContext) {
        configurationJson()
            .map {
                // "{}" stands for a missing or unreadable configuration
                when (it) {
                    "{}" -> Configuration.getDefault()
                    else -> json.decodeFromString<Configuration>(it)
                }
            }
            .catch {
                CompositeLogger.instance.log(ConfigurationLogger.LogEvent.ErrorEvent("Configuration is invalid and cannot be parsed.", it))
                emit(Configuration.getDefault())
            }
    }

    abstract suspend fun configurationJson(): Flow<String>
}
