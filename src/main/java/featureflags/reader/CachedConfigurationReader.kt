/*
 * Streams configuration JSON from a preferences DataStore, one value per data emission, for
 * ConfigurationReader to decode.
 */
package featureflags.reader

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import features.config.ConfigurationLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.logging.CompositeLogger
import kotlin.coroutines.CoroutineContext

internal class CachedConfigurationReader(
    private val configurationDataStore: DataStore<Preferences>,
    coroutineContext: CoroutineContext
) : ConfigurationReader(coroutineContext) {
    override suspend fun configurationJson(): Flow<String> = configurationDataStore.data
        .map { it[stringPreferencesKey("jet_fm_configuration_prefs_key")] ?: "{}" }
        .catch {
            CompositeLogger.instance.log(ConfigurationLogger.LogEvent.ErrorEvent("Error reading cached configuration file.", it))
            emit("{}")
        }
}
