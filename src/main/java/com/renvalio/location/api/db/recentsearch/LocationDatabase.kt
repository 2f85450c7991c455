/*
 * Room database for recent searches that exposes a RecentSearchDataSource DAO and three migrations
 * for the recent_search table, each moving the schema up one version. The first two migrations
 * change the primary key. SQLite cannot do that in place, so each one creates recent_search_new,
 * copies the rows into it, drops the old table and renames the new one.
 */
package com.renvalio.location.api.db.recentsearch

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import recentsearch2.RecentSearchDataSource

abstract class LocationDatabase : RoomDatabase() {
    abstract fun recentSearchDao(): RecentSearchDataSource

    companion object {
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Replaces the uid key with a composite key over street, street number, city and
                // postcode.
                database.execSQL("CREATE TABLE recent_search_new (street TEXT NOT NULL, street_number TEXT NOT NULL, city TEXT NOT NULL, postcode TEXT NOT NULL, latitude DOUBLE NOT NULL, longitude DOUBLE NOT NULL, admin_area TEXT NOT NULL, inserted INTEGER NOT NULL, PRIMARY KEY(street, street_number, city, postcode))")
                // The old uid value fills inserted, and INSERT OR REPLACE keeps only one row when
                // old rows share the new key.
                database.execSQL("INSERT OR REPLACE INTO recent_search_new (street, street_number, city, postcode, latitude, longitude, admin_area, inserted) SELECT street, street_number, city, postcode, latitude, longitude, admin_area, uid FROM recent_search")
                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the three address lines to the key, so rows that differ only in those lines
                // no longer collide.
                database.execSQL("CREATE TABLE recent_search_new (street TEXT NOT NULL, street_number TEXT NOT NULL, city TEXT NOT NULL, postcode TEXT NOT NULL, latitude DOUBLE NOT NULL, longitude DOUBLE NOT NULL, admin_area TEXT NOT NULL, inserted INTEGER NOT NULL, address_line1 TEXT NOT NULL, address_line2 TEXT NOT NULL, address_line3 TEXT NOT NULL, address_type TEXT NOT NULL, PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3))")
                // Existing rows get empty address lines and the address_type 'Google places',
                // which AddressType.fromValue maps to GOOGLE_PLACES.
                database.execSQL("INSERT OR REPLACE INTO recent_search_new (street, street_number, city, postcode, latitude, longitude, admin_area, inserted, address_line1, address_line2, address_line3, address_type) SELECT street, street_number, city, postcode, latitude, longitude, admin_area, inserted, '', '', '', 'Google places' FROM recent_search")
                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable and needs no default, so old rows get NULL and no
                // table rebuild is needed.
                database.execSQL("ALTER TABLE recent_search ADD COLUMN tenant TEXT")
            }
        }
    }
}
