/*
 * Checks the recent-search store built on a Room LocationDatabase, set up with its schema
 * migrations. RecentSearchRepository runs the DAO calls, RoomDbRecentSearchManager adds and lists
 * searches for one country, and LegacyLocationDatabaseMigrator moves a legacy SQLite file and a
 * saved postcode into Room once. The manager saves asynchronously on AppScope, so tests either
 * wait for its callback or poll awaitCount. The AppPreferences singleton is cleared before and
 * after each test, so each test reads the preferences of its own application.
 */
package locationsearch

import address2.RecentSearch
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import app.prefs.AppPreferences
import app.recentsearch.RecentSearchRepository
import app.search2.EntityRecentSearch
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import com.renvalio.location.api.model.domain.AddressType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import recentsearch.RoomDbRecentSearchManager
import recentsearch2.LegacyLocationDatabaseMigrator
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// The rules below need no app graph: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentSearchStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    // built as the app's DatabaseModule builds it, with the schema migrations
    private val database = Room.databaseBuilder(app, LocationDatabase::class.java, "je-location-db")
        .addMigrations(LocationDatabase.migration1To2, LocationDatabase.migration2To3, LocationDatabase.migration3To4)
        .build()
    /**
     * One repository instance is shared by the managers and the migrator in each test, so all of
     * them see the same rows.
     */
    private val repository = RecentSearchRepository(DefaultDispatchers, database.recentSearchDao())

    /**
     * Clearing here as well drops an instance left over from a test in another class.
     */
    @Before
    fun setUp() = forgetAppPreferences()

    @After
    fun tearDown() {
        // The database is closed first, and then the preferences singleton is cleared.
        database.close()
        forgetAppPreferences()
    }

    // AppPreferences keeps its first instance (and that application's preferences) in a static
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /**
     * The country decides which rows getAddresses returns; a new IE manager sees none of the UK
     * rows.
     */
    private fun manager(country: Country) = RoomDbRecentSearchManager(repository, DefaultDispatchers, AppScope, country)

    /**
     * Polls up to 200 times, 10 ms apart (about 2 s), until the list has the expected size. If the
     * size is never reached, it returns the last list anyway, so the assertion that follows shows
     * what was there.
     */
    private fun awaitCount(manager: RoomDbRecentSearchManager, count: Int): List<RecentSearch> {
        repeat(200) {
            manager.getAddresses().let { if (it.size == count) return it }
            Thread.sleep(10)
        }
        return manager.getAddresses()
    }

    /**
     * Only the postcode, insertion time and tenant change between rows. The type is always
     * "Postcode", and tenant null stands for a row saved before tenants were recorded.
     */
    private fun entity(postcode: String, inserted: Long, tenant: String? = "UK") =
        EntityRecentSearch("", "", "", postcode, 0.0, 0.0, "", inserted, "", "", "", "Postcode", tenant)

    @Test
    fun savedAddressesAndPostcodesComeBackNewestFirstForTheirCountryOnly() {
        val uk = manager(Country.UK)
        // addAddress reports its saved write through the callback, and the test waits at most 5 s
        // for it.
        val saved = CountDownLatch(1)
        uk.addAddress("Angel Studios", "14 Upper Street", "", "", "London", "N1 0PQ", 51.537, -0.1035) { saved.countDown() }
        assertTrue(saved.await(5, TimeUnit.SECONDS))
        // Keeps the two saves apart in time, so their newest-first order is settled.
        Thread.sleep(5)
        // Selecting a bare postcode stores it as a POSTCODE-type search.
        uk.selectAddress("M14 5TB")

        val addresses = awaitCount(uk, 2)
        // The postcode selected later comes first.
        assertEquals(listOf("M14 5TB", "N1 0PQ"), addresses.map { it.postcode })
        assertEquals(AddressType.POSTCODE, uk.getSelectedAddress()?.addressType)
        // The name and street are joined with ", " into addressLine1, and a saved address is typed
        // LOQATE.
        assertEquals("Angel Studios, 14 Upper Street", addresses[1].addressLine1)
        assertEquals(AddressType.LOQATE, addresses[1].addressType)
        assertEquals(emptyList<RecentSearch>(), manager(Country.IE).getAddresses())
    }

    @Test
    fun onlyTheTenLatestSearchesAreKept() = runBlocking {
        (1L..12L).forEach { repository.insert(entity("P$it", it)) }
        // Keeps the 10 newest: P12 down to P3, so P1 and P2 are dropped.
        repository.trimTo(10)
        assertEquals((12L downTo 3L).map { "P$it" }, repository.getAll().map { it.postcode })
    }

    @Test
    fun legacyDatabaseRowsMoveIntoRoomOnceAndTheLegacyFileGoes() = runBlocking {
        // The databases directory may not exist yet, so its parent is created first.
        val file = app.getDatabasePath("LegacyApp.db").apply { parentFile?.mkdirs() }
        // use closes the legacy database before the migrator opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE recent_search (uid INTEGER PRIMARY KEY, street_number TEXT, street TEXT, city TEXT, postcode TEXT, latitude REAL, longitude REAL, admin_area TEXT)")
            it.execSQL("INSERT INTO recent_search VALUES (1, ?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>("7", "Otley Road", "Leeds", "LS6 3AA", 53.8198, -1.5768, "England"))
        }
        // This row already in Room has no tenant.
        repository.insert(entity("N1 0PQ", 1, tenant = null))
        val crashes = RecordingCrashReporter()
        val preferences = AppPreferences.getInstance(app)
        // The crash reporter records anything the migrator reports, and the test expects it to
        // stay empty.
        LegacyLocationDatabaseMigrator(app, repository, preferences, crashes, DefaultDispatchers, Country.UK).migrate()

        val entries = repository.getAll()
        // After migration both rows carry tenant "UK": the row carried over from the legacy file,
        // and the existing untagged row.
        assertEquals(listOf("UK", "UK"), entries.map { it.tenant })
        val migrated = entries.single { it.postcode == "LS6 3AA" }
        // Legacy rows become "Google places" searches, keeping their street and coordinates.
        assertEquals("Otley Road" to "Google places", migrated.street to migrated.addressType)
        assertEquals(53.8198, migrated.latitude, 1e-9)
        // A finished migration deletes the legacy file and sets the migrated flag.
        assertFalse(file.exists())
        assertTrue(preferences.isRecentSearchDataMigrated)
        assertEquals(emptyList<Throwable?>(), crashes.recorded)
    }

    @Test
    fun withoutALegacyDatabaseTheSavedPostcodeIsMigratedAndClearedAndAMigrationRunsOnce() = runBlocking {
        // Seeds the legacy preferences file. commit writes synchronously, so the values are there
        // before getInstance reads them.
        app.getSharedPreferences("RenvaLioPreferences", Context.MODE_PRIVATE).edit()
            .putString("ACTIVE_POSTCODE", "M14 5TB").putString("ADDRESS_CITY", "Manchester").commit()
        val preferences = AppPreferences.getInstance(app)
        val migrator = LegacyLocationDatabaseMigrator(app, repository, preferences, RecordingCrashReporter(), DefaultDispatchers, Country.UK)
        migrator.migrate()
        // With no legacy file, the saved postcode becomes a single "Postcode" search.
        assertEquals(listOf("M14 5TB" to "Postcode"), repository.getAll().map { it.postcode to it.addressType })
        // The migrated postcode is removed from preferences.
        assertEquals(null, preferences.activePostcode)

        // a second run finds the flag set and migrates nothing again
        app.getSharedPreferences("RenvaLioPreferences", Context.MODE_PRIVATE).edit().putString("ACTIVE_POSTCODE", "N1 0PQ").commit()
        // Because the flag is set, this run ignores the new ACTIVE_POSTCODE and leaves a single
        // row.
        migrator.migrate()
        assertEquals(1, repository.getAll().size)
    }
}
