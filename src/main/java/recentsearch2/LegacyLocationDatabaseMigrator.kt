/*
 * Copies recent searches once from older storage into the recent-search repository and gives
 * entries with no tenant the current country. migrate fills in missing tenants first. Unless the
 * preferences flag is already set, it then reads the legacy SQLite table recent_search, or else
 * the single address kept in preferences, or else only removes the legacy database. The flag is
 * set afterwards so later calls skip the copy.
 */
package recentsearch2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.recentsearch.RecentSearchRepository
import app.search2.EntityRecentSearch
import kotlinx.coroutines.launch

class LegacyLocationDatabaseMigrator(
    private val application: Application,
    private val recentSearchRepository: RecentSearchRepository,
    private val appPreferences: AppPreferences,
    private val crashLogger: CrashReporter,
    private val coroutineContexts: DispatcherProvider,
    private val countryCode: Country,
) {

    /**
     * Returns null when the legacy database file is absent, so migrate moves on to the preferences
     * path; otherwise it opens the file read-only.
     */
    private fun getLegacyDatabase(): SQLiteDatabase? {
        val dbFile = application.getDatabasePath("LegacyApp.db")
        return if (!dbFile.exists()) {
            null
        } else {
            SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY)
        }
    }

    /**
     * Builds one entry from the address stored in preferences and clears that address afterwards.
     * Missing strings become empty, and addressType is Postcode when addressLine1 is null or
     * empty, otherwise Loqate.
     */
    private suspend fun migrateFromPreferences() {
        val searchResult = EntityRecentSearch(
            streetNumber = "",
            street = "",
            city = appPreferences.addressCity ?: "",
            postcode = appPreferences.activePostcode ?: "",
            latitude = appPreferences.addressLatitude,
            longitude = appPreferences.addressLongitude,
            adminArea = "",
            addressLine1 = appPreferences.addressLine1 ?: "",
            addressLine2 = appPreferences.addressLine2 ?: "",
            addressLine3 = appPreferences.addressLine3 ?: "",
            addressType = if (appPreferences.addressLine1.isNullOrEmpty()) "Postcode" else "Loqate",
            tenant = countryCode.name
        )
        recentSearchRepository.insert(searchResult)
        appPreferences.clearAddress()
    }

    private suspend fun migrateFromSqlDatabase(db: SQLiteDatabase) {
        db.rawQuery("select * from recent_search", null).use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by position from 1, so column 0 is never copied. With only five
                // columns, latitude and longitude become 0.0 and adminArea is empty.
                val searchResult = EntityRecentSearch(
                    streetNumber = cursor.getString(1).orEmpty(),
                    street = cursor.getString(2).orEmpty(),
                    city = cursor.getString(3).orEmpty(),
                    postcode = cursor.getString(4).orEmpty(),
                    latitude = if (cursor.columnCount > 5) cursor.getDouble(5) else 0.0,
                    longitude = if (cursor.columnCount > 6) cursor.getDouble(6) else 0.0,
                    adminArea = if (cursor.columnCount > 7) cursor.getString(7).orEmpty() else "",
                    addressLine1 = "",
                    addressLine2 = "",
                    addressLine3 = "",
                    addressType = "Google places",
                    tenant = countryCode.name
                )
                recentSearchRepository.insert(searchResult)
            }
        }
        db.close()
        deleteLegacyDatabase()
    }

    fun deleteLegacyDatabase() {
        application.deleteDatabase("LegacyApp.db")
    }

    /**
     * Looks the name up in sqlite_master and returns false when there are no rows or the cursor is
     * null.
     */
    fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
        db.rawQuery(
            "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
            arrayOf(tableName)
        )?.use { cursor ->
            return cursor.count > 0
        }
        return false
    }

    suspend fun migrate() {
        // assign the current country to entries saved without one
        val searchResults = recentSearchRepository.getAll()
        // This runs on every call, before the flag check, so entries without a tenant are updated
        // even after the one-time copy has finished.
        searchResults.filter { it.tenant == null }
            .map { it.copy(tenant = countryCode.name) }
            .forEach { recentSearchRepository.update(it) }

        if (appPreferences.isRecentSearchDataMigrated) {
            return
        }

        var legacyDatabase: SQLiteDatabase? = null
        try {
            legacyDatabase = getLegacyDatabase()
            if (legacyDatabase != null && tableExists(legacyDatabase, "recent_search")) {
                migrateFromSqlDatabase(legacyDatabase)
            } else if (!appPreferences.activePostcode.isNullOrEmpty()) {
                migrateFromPreferences()
            } else {
                if (legacyDatabase != null) {
                    legacyDatabase.close()
                    deleteLegacyDatabase()
                }
            }
            // The flag is set only when nothing was thrown, so a failed attempt runs again on the
            // next call.
            appPreferences.isRecentSearchDataMigrated = true
        } catch (e: Throwable) {
            crashLogger.recordException(e)
        } finally {
            // Closes a handle that is still open, for example when the table was missing and the
            // preferences path ran instead.
            legacyDatabase?.let { if (it.isOpen) it.close() }
        }
    }

    /**
     * Starts migrate on the IO dispatcher in the app-wide scope and returns without waiting for it
     * to finish.
     */
    fun migrateInBackground() {
        AppScope.instance.launch(coroutineContexts.io) {
            migrate()
        }
    }
}
