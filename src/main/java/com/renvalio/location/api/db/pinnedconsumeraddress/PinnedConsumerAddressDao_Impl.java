package com.renvalio.location.api.db.pinnedconsumeraddress;

import address4.AddressSaver;
import address4.CyriDor;

import androidx.room.n_2;
import androidx.room.t0_2;
import androidx.room.t_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import location.map.MapType;

import nb0.y_2;

import qb0.d_2;

import v0.e_2;

/**
 * DAO that writes pinned addresses; each save replaces any row with the same composite key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedConsumerAddressDao_Impl implements AddressSaver {
  private final t0_2 database;

  private final t_2<CyriDor> insertionAdapter;

  public PinnedConsumerAddressDao_Impl(t0_2 __db) {
    this.database = __db;
    this.insertionAdapter = new t_2<CyriDor>(__db) {
      @Override
      public String d() {
        // OR REPLACE means that saving an address whose city, postcode and four lines match a
        // stored row overwrites that row's coordinates, zoom, map mode and inserted value rather
        // than adding a second row.
        return "INSERT OR REPLACE INTO `pinned_consumer_address` (`city`,`postcode`,`latitude`,`longitude`,`address_line1`,`address_line2`,`address_line3`,`address_line4`,`inserted`,`zoomLevel`,`mapMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(e_2 statement, CyriDor value) {
        // A null field is bound as SQL NULL, but every column is NOT NULL, so such an insert fails
        // with a constraint error.
        if (value.getCity() == null) {
          statement.p1(1);
        } else {
          statement.J0(1, value.getCity());
        }
        if (value.getPostcode() == null) {
          statement.p1(2);
        } else {
          statement.J0(2, value.getPostcode());
        }
        statement.F(3, value.getLatitude());
        statement.F(4, value.getLongitude());
        if (value.getAddressLine1() == null) {
          statement.p1(5);
        } else {
          statement.J0(5, value.getAddressLine1());
        }
        if (value.getAddressLine2() == null) {
          statement.p1(6);
        } else {
          statement.J0(6, value.getAddressLine2());
        }
        if (value.getAddressLine3() == null) {
          statement.p1(7);
        } else {
          statement.J0(7, value.getAddressLine3());
        }
        if (value.getAddressLine4() == null) {
          statement.p1(8);
        } else {
          statement.J0(8, value.getAddressLine4());
        }
        statement.Y0(9, value.getInserted());
        statement.F(10, value.getZoomLevel());
        if (value.getMapMode() == null) {
          statement.p1(11);
        } else {
          statement.J0(11, mapModeToString(value.getMapMode()));
        }
      }
    };
  }

  // Stores the enum constant name. A MapType constant with no case here makes save throw
  // IllegalArgumentException.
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
  public Object save(final CyriDor consumerAddressEntity,
      d_2<? super y_2> continuation) {
    return n_2.b(database, true, new Callable<y_2>() {
      @Override
      public y_2 call() throws Exception {
        // i runs in the finally block whether or not the insert throws; A is reached only after a
        // successful insert.
        database.e();
        try {
          insertionAdapter.h(consumerAddressEntity);
          database.A();
          return y_2.a;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
