/*
 * Opens, creates, validates and clears the recent-search SQLite database through Room, and hands
 * out its single recent-search DAO. createOpenHelper passes a RoomOpenHelper delegate at schema
 * version 4 to the configured SQLite helper factory. The delegate creates the recent_search table,
 * stores the identity hash and notifies registered callbacks, and when opening it compares the
 * live table against the expected columns and key. recentSearchDao lazily builds one
 * RecentSearchDaoImpl that every caller shares, and the invalidation tracker watches only
 * recent_search.
 */
package com.renvalio.location.api.db.recentsearch;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import recentsearch2.RecentSearchDataSource;


@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDatabase_Impl extends LocationDatabase {
  // volatile so that the double-checked lazy init in recentSearchDao publishes a fully built DAO
  // to other threads.
  private volatile RecentSearchDataSource recentSearchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 4 is the schema version stored in the file. A file created at an earlier version passes
    // through Room's migration handling before it is validated.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tenant is the only nullable column. The seven-column key means two rows that differ only
        // in coordinates, admin area, inserted time, address type or tenant share one key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`street` TEXT NOT NULL, `street_number` TEXT NOT NULL, `city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `admin_area` TEXT NOT NULL, `inserted` INTEGER NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_type` TEXT NOT NULL, `tenant` TEXT, PRIMARY KEY(`street`, `street_number`, `city`, `postcode`, `address_line1`, `address_line2`, `address_line3`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to RoomOpenHelper below, or the
        // existing file is treated as a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abf911de140795a5272321848cd5ea23')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for a destructive migration. Registered callbacks are notified only after the
        // table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `recent_search`");
        if (LocationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LocationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LocationDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (LocationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LocationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LocationDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are ready before callbacks run, so
        // callbacks may query safely in order.
        LocationDatabase_Impl.this.mDatabase = _db;
        LocationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (LocationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LocationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LocationDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers once a migration has run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
        SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(13);
        // The fourth argument is the primary-key position, 0 for non-key columns. The values 1 to
        // 7 must match the PRIMARY KEY order; for example, address_line1 is 5 because it follows
        // street, street_number, city and postcode.
        _columnsRecentSearch.put("street", new TableInfo.Column("street", "TEXT", true, 1, null, 1));
        _columnsRecentSearch.put("street_number", new TableInfo.Column("street_number", "TEXT", true, 2, null, 1));
        _columnsRecentSearch.put("city", new TableInfo.Column("city", "TEXT", true, 3, null, 1));
        _columnsRecentSearch.put("postcode", new TableInfo.Column("postcode", "TEXT", true, 4, null, 1));
        _columnsRecentSearch.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsRecentSearch.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsRecentSearch.put("admin_area", new TableInfo.Column("admin_area", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("inserted", new TableInfo.Column("inserted", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("address_line1", new TableInfo.Column("address_line1", "TEXT", true, 5, null, 1));
        _columnsRecentSearch.put("address_line2", new TableInfo.Column("address_line2", "TEXT", true, 6, null, 1));
        _columnsRecentSearch.put("address_line3", new TableInfo.Column("address_line3", "TEXT", true, 7, null, 1));
        _columnsRecentSearch.put("address_type", new TableInfo.Column("address_type", "TEXT", true, 0, null, 1));
        // false mirrors the nullable tenant column in createAllTables. Changing its nullability in
        // only one of the two places makes every open fail validation.
        _columnsRecentSearch.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "recent_search");
        // A mismatch in columns, types, nullability, key positions, foreign keys or indices
        // returns this failure, and RoomOpenHelper throws with the Expected/Found text instead of
        // opening.
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search(com.renvalio.location.api.db.recentsearch.entities.EntityRecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "abf911de140795a5272321848cd5ea23", "dc87cdbd6c2fe6d84073a4a7c3c7805f");
    // The name and callback come from the Room configuration. The factory in that configuration
    // decides which SQLite helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // RoomDatabase declares this abstract; it empties the table as Room's generated code does.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were enabled for this database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_search`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. The checkpoint flushes the write-ahead log, and VACUUM
      // runs only when no outer transaction is open, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks recent_search alone, with no shadow tables or views, so observers fire only for
    // changes to this table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_search");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter class list that RecentSearchDaoImpl reports.
    _typeConvertersMap.put(RecentSearchDataSource.class, RecentSearchDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public RecentSearchDataSource recentSearchDao() {
    // Lock-free fast path. The synchronized re-check ensures racing threads still end up with the
    // same single RecentSearchDaoImpl.
    if (recentSearchDao != null) {
      return recentSearchDao;
    } else {
      synchronized(this) {
        if(recentSearchDao == null) {
          recentSearchDao = new RecentSearchDaoImpl(this);
        }
        return recentSearchDao;
      }
    }
  }
}
