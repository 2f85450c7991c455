/*
 * Persists one pinned address through Room. save wraps a single insert in a transaction and runs
 * it through CoroutinesRoom, suspending the caller's coroutine until the insert commits. The
 * insertion adapter turns each entity into one INSERT OR REPLACE with eleven bound values,
 * converting the map mode enum to its name on the way.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress;

import address4.AddressSaver;
import address4.PinnedConsumerAddressEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import location.map.MapType;

import kotlin.Unit;

import kotlin.coroutines.Continuation;


@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedConsumerAddressDao_Impl implements AddressSaver {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PinnedConsumerAddressEntity> insertionAdapter;

  public PinnedConsumerAddressDao_Impl(RoomDatabase __db) {
    this.database = __db;
    // Built once per DAO and reused: the adapter prepares the statement from createQuery and calls
    // bind for each entity it inserts.
    this.insertionAdapter = new EntityInsertionAdapter<PinnedConsumerAddressEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row whose key columns (city, postcode and the four address lines)
        // all equal those of an existing row overwrites it. Saving the same address twice keeps
        // one row holding the later inserted time, coordinates, zoom and map mode.
        return "INSERT OR REPLACE INTO `pinned_consumer_address` (`city`,`postcode`,`latitude`,`longitude`,`address_line1`,`address_line2`,`address_line3`,`address_line4`,`inserted`,`zoomLevel`,`mapMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PinnedConsumerAddressEntity value) {
        // Bind indices are 1-based and follow the column list in the query, from city at 1 to
        // mapMode at 11. Reordering the columns means renumbering every bind.
        if (value.getCity() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCity());
        }
        if (value.getPostcode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPostcode());
        }
        statement.bindDouble(3, value.getLatitude());
        statement.bindDouble(4, value.getLongitude());
        if (value.getAddressLine1() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAddressLine1());
        }
        if (value.getAddressLine2() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAddressLine2());
        }
        if (value.getAddressLine3() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAddressLine3());
        }
        if (value.getAddressLine4() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAddressLine4());
        }
        statement.bindLong(9, value.getInserted());
        statement.bindDouble(10, value.getZoomLevel());
        if (value.getMapMode() == null) {
          statement.bindNull(11);
        } else {
          // Only NORMAL and SATELLITE have a string form. Any other value makes mapModeToString
          // throw, which aborts the insert.
          statement.bindString(11, mapModeToString(value.getMapMode()));
        }
      }
    };
  }

  private String mapModeToString(MapType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case NORMAL: {
        return "NORMAL";
      }
      case SATELLITE: {
        return "SATELLITE";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  @Override
  public Object save(final PinnedConsumerAddressEntity consumerAddressEntity,
      Continuation<? super Unit> continuation) {
    // true runs the callable in Room's transaction context. The returned Object is the
    // suspend-style result, which is Unit once the insert has committed.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back. The exception then reaches the caller's coroutine.
        database.beginTransaction();
        try {
          insertionAdapter.insert(consumerAddressEntity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // This DAO needs no type converters. The database class reports this list for the AddressSaver
  // interface.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
