/*
 * Builds a Preferences DataStore backed by one fixed preferences file under the application
 * context, with optional corruption handling and migrations, and a scope that defaults to the IO
 * dispatcher with a SupervisorJob.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The lazy wrapper is read at once, so the store is created during each call, and migrations are
 * produced from the application context rather than the receiver.
 */
fun Context.createDataStore(
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
): DataStore<Preferences> =
    lazy {
        PreferenceDataStoreFactory.create(
            corruptionHandler,
            produceMigrations(applicationContext),
            coroutineScope,
        ) {
            applicationContext.preferencesDataStoreFile(
                "jet_fm_configuration_prefs"
            )
        }
    }.value
