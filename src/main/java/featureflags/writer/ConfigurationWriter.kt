package featureflags.writer

/**
 * Stores a configuration that was fetched, for the cached reader to read.
 */
internal interface ConfigurationWriter {
    suspend fun write(configurationJson: String)
}
