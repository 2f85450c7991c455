/*
 * Opens, creates, validates and clears the pinned-address SQLite database through Room, and hands
 * out its single DAO. createOpenHelper passes a RoomOpenHelper delegate at schema version 1 into
 * the configured SQLite helper factory. The delegate creates the one table, records the identity
 * hash and notifies registered callbacks, and on open it checks that the live table has the
 * expected shape. consumerAddressDao lazily builds one PinnedConsumerAddressDao_Impl that every
 * caller shares, and the invalidation tracker watches the same table that DAO writes to.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress;

import address4.AddressSaver;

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


@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedConsumerAddressDatabase_Impl extends PinnedConsumerAddressDatabase {
  // volatile so that the double-checked lazy init in consumerAddressDao publishes a fully built
  // DAO to other threads.
  private volatile AddressSaver pinnedConsumerAddressDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version stored in the file. An existing file at a different version goes
    // through Room's migration handling before it is validated.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and the six-column composite key makes the address text, not a
        // row id, the identity of a pinned address.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_consumer_address` (`city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_line4` TEXT NOT NULL, `inserted` INTEGER NOT NULL, `zoomLevel` REAL NOT NULL, `mapMode` TEXT NOT NULL, PRIMARY KEY(`city`, `postcode`, `address_line1`, `address_line2`, `address_line3`, `address_line4`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash string passed to RoomOpenHelper below;
        // otherwise opening the file is treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd5c39861706ff9d0e95d3e542a41df1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration. Callbacks are told after the table
        // is dropped so they can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `pinned_consumer_address`");
        if (PinnedConsumerAddressDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PinnedConsumerAddressDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PinnedConsumerAddressDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (PinnedConsumerAddressDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PinnedConsumerAddressDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PinnedConsumerAddressDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before any callback runs, so a callback
        // that queries sees a ready database.
        PinnedConsumerAddressDatabase_Impl.this.mDatabase = _db;
        PinnedConsumerAddressDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PinnedConsumerAddressDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PinnedConsumerAddressDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PinnedConsumerAddressDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers once a migration has run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
        SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPinnedConsumerAddress = new HashMap<String, TableInfo.Column>(11);
        // The fourth argument is the column's position in the primary key, with 0 for non-key
        // columns. The values 1 to 6 must follow the PRIMARY KEY order in createAllTables; for
        // example, postcode is 2 because it is listed second there.
        _columnsPinnedConsumerAddress.put("city", new TableInfo.Column("city", "TEXT", true, 1, null, 1));
        _columnsPinnedConsumerAddress.put("postcode", new TableInfo.Column("postcode", "TEXT", true, 2, null, 1));
        _columnsPinnedConsumerAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("address_line1", new TableInfo.Column("address_line1", "TEXT", true, 3, null, 1));
        _columnsPinnedConsumerAddress.put("address_line2", new TableInfo.Column("address_line2", "TEXT", true, 4, null, 1));
        _columnsPinnedConsumerAddress.put("address_line3", new TableInfo.Column("address_line3", "TEXT", true, 5, null, 1));
        _columnsPinnedConsumerAddress.put("address_line4", new TableInfo.Column("address_line4", "TEXT", true, 6, null, 1));
        _columnsPinnedConsumerAddress.put("inserted", new TableInfo.Column("inserted", "INTEGER", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("zoomLevel", new TableInfo.Column("zoomLevel", "REAL", true, 0, null, 1));
        _columnsPinnedConsumerAddress.put("mapMode", new TableInfo.Column("mapMode", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedConsumerAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPinnedConsumerAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPinnedConsumerAddress = new TableInfo("pinned_consumer_address", _columnsPinnedConsumerAddress, _foreignKeysPinnedConsumerAddress, _indicesPinnedConsumerAddress);
        final TableInfo _existingPinnedConsumerAddress = TableInfo.read(_db, "pinned_consumer_address");
        // Any difference in column names, types, nullability, key positions, foreign keys or
        // indices fails validation. RoomOpenHelper then throws with this Expected/Found text
        // instead of opening the database.
        if (!_infoPinnedConsumerAddress.equals(_existingPinnedConsumerAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "pinned_consumer_address(com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity).\n"
                  + " Expected:\n" + _infoPinnedConsumerAddress + "\n"
                  + " Found:\n" + _existingPinnedConsumerAddress);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fd5c39861706ff9d0e95d3e542a41df1", "21fbef532f2c68491b0382bff516a865");
    // The callback above travels inside this configuration to whatever SQLite helper the
    // configuration's factory builds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // RoomDatabase declares this abstract; it empties the table as Room's generated code does.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed for this
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside Room's own transaction, so the invalidation tracker sees it as one
      // change to the table when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pinned_consumer_address`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally even if the delete failed. The checkpoint flushes
      // the write-ahead log. VACUUM is skipped while an outer transaction is still open, because
      // SQLite refuses VACUUM inside a transaction.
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
    // Only pinned_consumer_address is tracked, with no shadow tables or views, so observers are
    // notified only when this table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pinned_consumer_address");
  }

  @Override
  public AddressSaver consumerAddressDao() {
    // Fast path without a lock. The synchronized block checks again, so two threads racing here
    // still create only one DAO.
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
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converters its implementation needs, which is an empty list
    // here.
    _typeConvertersMap.put(AddressSaver.class, PinnedConsumerAddressDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
