package features.config

import featureflags.reader.ConfigurationReader

/**
 * Factory for the reader of the bundled configuration.
 */

abstract class BundledConfigurationReaderFactory {
    /**
     * @return A reader for the bundled configuration
     */
    abstract fun createReader(): ConfigurationReader
}
