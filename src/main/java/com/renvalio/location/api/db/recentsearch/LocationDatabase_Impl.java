package com.renvalio.location.api.db.recentsearch;

import androidx.room.p_2;
import androidx.room.v0_2;
import androidx.room.y_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import recentsearch2.RecentSearchDataSource;

import u0.g_2;

/**
 * Database holding the single recent_search table; its DAO is created lazily on first request.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDatabase_Impl extends LocationDatabase {
  private volatile RecentSearchDataSource recentSearchDao;

  @Override
  protected v0.b_2 h(p_2 config) {
    final v0_2 _openCallback = new v0_2(config, new v0_2.a_2(4) {
      @Override
      public void a(androidx.sqlite.db.a_2 _db) {
        // The primary key is street, street number, city, postcode and three address lines. Tenant
        // is the only nullable column and is outside the key, so entries that differ only in
        // tenant, coordinates, admin area, type or inserted share one key.
        _db.x("CREATE TABLE IF NOT EXISTS `recent_search` (`street` TEXT NOT NULL, `street_number` TEXT NOT NULL, `city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `admin_area` TEXT NOT NULL, `inserted` INTEGER NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_type` TEXT NOT NULL, `tenant` TEXT, PRIMARY KEY(`street`, `street_number`, `city`, `postcode`, `address_line1`, `address_line2`, `address_line3`))");
        _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same string as the first hash passed after the callback below; keep both in
        // step when the schema changes.
        _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abf911de140795a5272321848cd5ea23')");
      }

      @Override
      public void b(androidx.sqlite.db.a_2 _db) {
        _db.x("DROP TABLE IF EXISTS `recent_search`");
        if (LocationDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = LocationDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            LocationDatabase_Impl.this.h_4.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(androidx.sqlite.db.a_2 _db) {
        if (LocationDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = LocationDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            LocationDatabase_Impl.this.h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(androidx.sqlite.db.a_2 _db) {
        // Stored before t and the callbacks run, so they see the open database.
        LocationDatabase_Impl.this.a = _db;
        LocationDatabase_Impl.this.t(_db);
        if (LocationDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = LocationDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            LocationDatabase_Impl.this.h_4.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(androidx.sqlite.db.a_2 _db) {
      }

      @Override
      public void f(androidx.sqlite.db.a_2 _db) {
        u0.c_2.b(_db);
      }

      @Override
      protected v0_2.b_2 g(
        androidx.sqlite.db.a_2 _db) {
        // Expected schema for the on-disk check. Key positions run street 1, street_number 2, city
        // 3, postcode 4, and address_line1 to address_line3 5 to 7; 0 marks columns outside the
        // key. Only tenant has false as its third argument, matching its missing NOT NULL.
        final HashMap<String, g_2.a_2> _columnsRecentSearch = new HashMap<String, g_2.a_2>(13);
        _columnsRecentSearch.put("street", new g_2.a_2("street", "TEXT", true, 1, null, 1));
        _columnsRecentSearch.put("street_number", new g_2.a_2("street_number", "TEXT", true, 2, null, 1));
        _columnsRecentSearch.put("city", new g_2.a_2("city", "TEXT", true, 3, null, 1));
        _columnsRecentSearch.put("postcode", new g_2.a_2("postcode", "TEXT", true, 4, null, 1));
        _columnsRecentSearch.put("latitude", new g_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsRecentSearch.put("longitude", new g_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsRecentSearch.put("admin_area", new g_2.a_2("admin_area", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("inserted", new g_2.a_2("inserted", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("address_line1", new g_2.a_2("address_line1", "TEXT", true, 5, null, 1));
        _columnsRecentSearch.put("address_line2", new g_2.a_2("address_line2", "TEXT", true, 6, null, 1));
        _columnsRecentSearch.put("address_line3", new g_2.a_2("address_line3", "TEXT", true, 7, null, 1));
        _columnsRecentSearch.put("address_type", new g_2.a_2("address_type", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("tenant", new g_2.a_2("tenant", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysRecentSearch = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesRecentSearch = new HashSet<g_2.d_2>(0);
        final g_2 _infoRecentSearch = new g_2("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final g_2 _existingRecentSearch = g_2.a(_db, "recent_search");
        // Any mismatch in columns, types, nullability or key positions fails the check with both
        // schemas in the message, so changes to the CREATE statement must be mirrored here.
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new v0_2.b_2(false, "recent_search(com.renvalio.location.api.db.recentsearch.entities.EntityRecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        return new v0_2.b_2(true, null);
      }
    }, "abf911de140795a5272321848cd5ea23", "dc87cdbd6c2fe6d84073a4a7c3c7805f");
    final v0.b_2.b_3 _sqliteConfig = v0.b_2.b_3.a(config.b).c(config.c).b(_openCallback).a();
    final v0.b_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected y_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new y_2(this, _shadowTablesMap, _viewTables, "recent_search");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> n() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentSearchDataSource.class, RecentSearchDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public RecentSearchDataSource recentSearchDao() {
    // Double-checked lazy creation: the volatile field serves the unlocked read, and the recheck
    // under the lock builds only one DAO per database object.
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
