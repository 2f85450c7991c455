/*
 * Runs storage helpers against Robolectric's application context. It covers a Gson-backed
 * preferences store made by its factory, a preferences DataStore and its file path, AppPreferences
 * counters and token, and a Flow-returning SQLite transaction helper. The first test reads the raw
 * SharedPreferences to see what the store removed.
 */
package app.storage

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datastore.createDataStore
import app.datastore4.preferencesFile
import app.prefs.AppPreferences
import app.util.inTransaction
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import javax.inject.Provider

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE)

    data class Address(val line1: String, val postcode: String)

    @Test
    fun jsonStoreFromItsFactoryKeepsObjectsAndDropsUnreadableOnes() {
        // Both dependencies are passed as Providers, and get() yields the store.
        val store = PreferencesStoreFactory.create(Provider { preferences }, Provider { Gson() }).get()

        store.put("address", Address("1 High St", "AB1 2CD"))
        assertEquals(Address("1 High St", "AB1 2CD"), store.get("address", Address::class))
        // A key never written reads as null rather than throwing.
        assertNull(store.get("missing", Address::class))

        // Text that is not valid JSON is stored raw. Reading it back returns null and removes the
        // key from the underlying preferences, as the contains check shows.
        store.putString2("broken", "{not json")
        assertNull(store.get("broken", Address::class))
        assertTrue(!preferences.contains("broken"))
    }

    @Test
    fun dataStoreKeepsPreferencesInTheNamedFile() = runBlocking {
        val key = stringPreferencesKey("country")
        val store = context.createDataStore()

        // edit suspends until the change is written, so data.first() afterwards sees the new
        // value.
        store.edit { it[key] = "uk" }

        assertEquals("uk", store.data.first()[key])
        // The file sits under datastore/ with the preferences_pb suffix after the given name.
        assertTrue(context.preferencesFile("jet_fm_configuration_prefs").path.endsWith("datastore/jet_fm_configuration_prefs.preferences_pb"))
    }

    @Test
    fun appPreferencesCountLaunchesAndClearTheClientToken() {
        val appPreferences = AppPreferences.getInstance(context)

        // The counter's starting value depends on earlier runs, so only the step of one between
        // two calls is checked.
        val first = appPreferences.incrementAppLaunchCounter()
        assertEquals(first + 1, appPreferences.incrementAppLaunchCounter())
        appPreferences.setKongClientToken("token", 99L)
        // Clearing sets the token to an empty string and its refresh time to 0.
        appPreferences.clearKongClientToken()
        assertEquals("", appPreferences.kongClientToken)
        assertEquals(0L, appPreferences.kongClientTokenRefreshTime)
    }

    @Test
    fun transactionCommitsOnSuccessAndRollsBackOnFailure() = runBlocking {
        // A null path gives an in-memory database that lasts only for this test.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE item (name TEXT)")

        // inTransaction returns a Flow, and first() runs the block and takes its value, here row
        // id 1 from the first insert.
        val inserted = db.inTransaction { it.insert("item", null, android.content.ContentValues().apply { put("name", "a") }) }.first()
        val failure = runCatching {
            // The row inserted before the throw is rolled back, so the count below is still 1.
            db.inTransaction<Long> {
                it.execSQL("INSERT INTO item (name) VALUES (?)", arrayOf("b"))
                throw IllegalStateException("abort")
            }.first()
        }

        assertEquals(1L, inserted)
        assertTrue(failure.isFailure)
        db.rawQuery("SELECT count(*) FROM item", null).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }
}
