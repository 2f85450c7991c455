package com.renvalio.location.api.db.pinnedconsumeraddress;

import address4.AddressSaver;

import androidx.room.p_2;
import androidx.room.v0_2;
import androidx.room.y_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u0.g_2;

/**
 * Database holding the single pinned_consumer_address table; its DAO is created lazily on first
 * request.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedConsumerAddressDatabase_Impl extends PinnedConsumerAddressDatabase {
  private volatile AddressSaver pinnedConsumerAddressDao;

  @Override
  protected v0.b_2 h(p_2 config) {
    final v0_2 _openCallback = new v0_2(config, new v0_2.a_2(1) {
      @Override
      public void a(androidx.sqlite.db.a_2 _db) {
        // The primary key is city, postcode and the four address lines. Coordinates, zoom level,
        // map mode and inserted are outside it, so two pins that differ only in those share one
        // key.
        _db.x("CREATE TABLE IF NOT EXISTS `pinned_consumer_address` (`city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_line4` TEXT NOT NULL, `inserted` INTEGER NOT NULL, `zoomLevel` REAL NOT NULL, `mapMode` TEXT NOT NULL, PRIMARY KEY(`city`, `postcode`, `address_line1`, `address_line2`, `address_line3`, `address_line4`))");
        _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string as the first hash passed after the callback below; a schema
        // change must update both together.
        _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd5c39861706ff9d0e95d3e542a41df1')");
      }

      @Override
      public void b(androidx.sqlite.db.a_2 _db) {
        // Only this table is dropped; the registered callbacks run afterwards, when the table is
        // already gone.
        _db.x("DROP TABLE IF EXISTS `pinned_consumer_address`");
        if (PinnedConsumerAddressDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = PinnedConsumerAddressDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            PinnedConsumerAddressDatabase_Impl.this.h_4.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(androidx.sqlite.db.a_2 _db) {
        if (PinnedConsumerAddressDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = PinnedConsumerAddressDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            PinnedConsumerAddressDatabase_Impl.this.h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(androidx.sqlite.db.a_2 _db) {
        // The open database is stored before t and the callbacks run, so all of them see it
        // already set.
        PinnedConsumerAddressDatabase_Impl.this.a = _db;
        PinnedConsumerAddressDatabase_Impl.this.t(_db);
        if (PinnedConsumerAddressDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = PinnedConsumerAddressDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            PinnedConsumerAddressDatabase_Impl.this.h_4.get(_i).c(_db);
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
        // Expected schema for checking the table on disk. The fourth argument is the column's
        // place in the primary key, 0 when outside it: city 1, postcode 2, address_line1 to
        // address_line4 3 to 6, matching the PRIMARY KEY order above.
        final HashMap<String, g_2.a_2> _columnsPinnedConsumerAddress = new HashMap<String, g_2.a_2>(11);
        _columnsPinnedConsumerAddress.put("city", new g_2.a_2("city", "TEXT", true, 1, null, 1));
        _columnsPinnedConsumerAddress.put("postcode", new g_2.a_2("postcode", "TEXT", true, 2, null, 1));
        _columnsPinnedConsumerAddress.put("latitude", new g_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("longitude", new g_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("address_line1", new g_2.a_2("address_line1", "TEXT", true, 3, null, 1));
        _columnsPinnedConsumerAddress.put("address_line2", new g_2.a_2("address_line2", "TEXT", true, 4, null, 1));
        _columnsPinnedConsumerAddress.put("address_line3", new g_2.a_2("address_line3", "TEXT", true, 5, null, 1));
        _columnsPinnedConsumerAddress.put("address_line4", new g_2.a_2("address_line4", "TEXT", true, 6, null, 1));
        _columnsPinnedConsumerAddress.put("inserted", new g_2.a_2("inserted", "INTEGER", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("zoomLevel", new g_2.a_2("zoomLevel", "REAL", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("mapMode", new g_2.a_2("mapMode", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPinnedConsumerAddress = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPinnedConsumerAddress = new HashSet<g_2.d_2>(0);
        final g_2 _infoPinnedConsumerAddress = new g_2("pinned_consumer_address", _columnsPinnedConsumerAddress, _foreignKeysPinnedConsumerAddress, _indicesPinnedConsumerAddress);
        final g_2 _existingPinnedConsumerAddress = g_2.a(_db, "pinned_consumer_address");
        // Any difference in columns, types, nullability or key positions fails the check and
        // reports both schemas, so every edit to the CREATE statement must be repeated in the map
        // above.
        if (!_infoPinnedConsumerAddress.equals(_existingPinnedConsumerAddress)) {
          return new v0_2.b_2(false, "pinned_consumer_address(com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity).\n"
                  + " Expected:\n" + _infoPinnedConsumerAddress + "\n"
                  + " Found:\n" + _existingPinnedConsumerAddress);
        }
        return new v0_2.b_2(true, null);
      }
    }, "fd5c39861706ff9d0e95d3e542a41df1", "21fbef532f2c68491b0382bff516a865");
    final v0.b_2.b_3 _sqliteConfig = v0.b_2.b_3.a(config.b).c(config.c).b(_openCallback).a();
    final v0.b_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected y_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new y_2(this, _shadowTablesMap, _viewTables, "pinned_consumer_address");
  }

  @Override
  public AddressSaver consumerAddressDao() {
    // Double-checked lazy creation: the volatile field lets later calls skip the lock, and the
    // recheck under the lock keeps it to one DAO per database object.
    if (pinnedConsumerAddressDao != null) {
      return pinnedConsumerAddressDao;
    } else {
      synchronized(this) {
        if(pinnedConsumerAddressDao == null) {
          pinnedConsumerAddressDao = new PinnedConsumerAddressDao_Impl(this);
        }
        return pinnedConsumerAddressDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> n() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AddressSaver.class, PinnedConsumerAddressDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
