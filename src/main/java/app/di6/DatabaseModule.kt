/*
 * Provides two Room databases, a location database that holds recent searches and a pinned-address
 * database, and exposes their DAOs. The RECENT_SEARCH_STORE_ENABLED flag chooses recent-search
 * storage: either RecentSearchStore, or a Room-backed manager running on AppScope that uses
 * RecentSearchRepository over the location DAO.
 */
package app.di6

import android.app.Application
import address4.AddressSaver
import androidx.room.Room
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import app.coroutines.DispatcherProvider
import app.geo.SavedAddressRepository
import app.recentsearch.RecentSearchRepository
import app.search.recent.RecentSearchStore
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import dagger.Provides
import dagger.Reusable
import javax.inject.Named
import recentsearch.RoomDbRecentSearchManager
import recentsearch2.RecentSearchDataSource

class DatabaseModule {
    @Provides
    @Reusable
    fun createLocationDatabase(application: Application): LocationDatabase {
        // Migrations run in sequence when the database opens, so a version 1 file is upgraded 1 to
        // 2, then 2 to 3, then 3 to 4. Room throws if an installed version has no path to the
        // current schema, so each new schema version needs its migration added here.
        return Room.databaseBuilder(application, LocationDatabase::class.java, "je-location-db")
            .addMigrations(LocationDatabase.migration1To2)
            .addMigrations(LocationDatabase.migration2To3)
            .addMigrations(LocationDatabase.migration3To4)
            .build()
    }

    @Provides
    @Reusable
    fun createRecentSearchRepository(
        recentSearchDao: RecentSearchDataSource,
    ): RecentSearchRepository {
        return RecentSearchRepository(
            coroutineContexts = DefaultDispatchers,
            recentSearchDao = recentSearchDao,
        )
    }

    /**
     * The named qualifier ties this database to the DAO provider below and keeps it apart from
     * other bindings of the same type.
     */
    @Provides
    @Reusable
    @Named(AN_ROOM_DB_PINNED_CONSUMER_ADDRESS)
    fun createCyriDorDatabase(application: Application): PinnedConsumerAddressDatabase {
        return Room.databaseBuilder(
            application,
            PinnedConsumerAddressDatabase::class.java,
            "je-pinned-address-db"
        ).build()
    }

    @Provides
    @Reusable
    fun createCyriDorDao(
        @Named(AN_ROOM_DB_PINNED_CONSUMER_ADDRESS) database: PinnedConsumerAddressDatabase
    ): AddressSaver {
        return database.consumerAddressDao()
    }

    @Provides
    @Reusable
    fun createRecentSearchDao(locationDatabase: LocationDatabase): RecentSearchDataSource {
        return locationDatabase.recentSearchDao()
    }

    @Provides
    @Reusable
    fun createRecentSearchStore(
        recentSearchRepository: RecentSearchRepository,
        coroutineContexts: DispatcherProvider,
        @Named(RECENT_SEARCH_STORE_ENABLED) enabled: Boolean,
        countryCode: Country
    ): SavedAddressRepository {
        // Dagger resolves every parameter regardless of the flag, so RecentSearchRepository is
        // built even when RecentSearchStore is picked.
        return if (enabled) {
            RecentSearchStore()
        } else {
            RoomDbRecentSearchManager(
                recentSearchRepository,
                coroutineContexts,
                AppScope,
                countryCode
            )
        }
    }
}
