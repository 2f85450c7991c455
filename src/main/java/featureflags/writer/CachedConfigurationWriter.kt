/*
 * Stores the fetched configuration JSON as one string preference in a Preferences DataStore.
 */
package featureflags.writer

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.network3.NetworkCoroutineScope

/**
 * Writes the configuration into the data store under the key CachedConfigurationReader reads.
 */
internal class CachedConfigurationWriter(
    override val networkCoroutineScope: NetworkCoroutineScope,
    private val configurationDataStore: DataStore<Preferences>,
) : ConfigurationWriter {
    override suspend fun write(configurationJson: String) {
        // edit runs the update as one atomic read-modify-write and suspends until it is persisted.
        // Each write replaces the previous value under this key.
        configurationDataStore.edit { it[stringPreferencesKey("jet_fm_configuration_prefs_key")] = configurationJson }
    }
}
