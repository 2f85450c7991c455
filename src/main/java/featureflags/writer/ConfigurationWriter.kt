package featureflags.writer

import app.network3.NetworkCoroutineScope

/**
 * Stores a configuration that was fetched, for the cached reader to read.
 */
internal interface ConfigurationWriter {
    val networkCoroutineScope: NetworkCoroutineScope
    suspend fun write(configurationJson: String)
}
