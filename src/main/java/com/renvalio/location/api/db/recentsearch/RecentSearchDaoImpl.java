/*
 * Stores recent address searches in the recent_search table through Room and exposes insert,
 * update, delete, read-all and prune operations as suspend-style calls that take a Continuation
 * and return the coroutine result. The constructor builds one prepared-statement adapter per write
 * operation against the shared RoomDatabase. Each public method hands a Callable to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the continuation with
 * the result. Writes wrap their adapter call in beginTransaction, setTransactionSuccessful and
 * endTransaction, so a statement that throws is rolled back. Delete and update find rows by seven
 * address text columns, while getAll maps every column back into an EntityRecentSearch, newest
 * inserted first.
 */
package com.renvalio.location.api.db.recentsearch;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.search2.EntityRecentSearch;

import recentsearch2.RecentSearchDataSource;

public final class RecentSearchDaoImpl implements RecentSearchDataSource {

    /**
     * Every adapter compiles its SQL against this database, and every method runs its transaction
     * and queries on it.
     */
    private final RoomDatabase database;

    /**
     * Writes all 13 columns; the parameter positions in bind must follow the column order written
     * in the INSERT text.
     */
    private final EntityInsertionAdapter<EntityRecentSearch> insertAdapter;

    /**
     * Matches rows on the seven address text columns only, so coordinates, admin area, timestamp,
     * type and tenant play no part in choosing what is deleted.
     */
    private final EntityDeletionOrUpdateAdapter<EntityRecentSearch> deleteAdapter;

    /**
     * Rewrites all 13 columns of the row found by the same seven-column key that the delete
     * adapter uses.
     */
    private final EntityDeletionOrUpdateAdapter<EntityRecentSearch> updateAdapter;

    /**
     * Pruning statement with a single LIMIT parameter; deleteAllButLatest acquires and releases it
     * on each call.
     */
    private final SharedSQLiteStatement deleteOldAdapter;

    /**
     * Only wraps each createQuery text in an adapter object; the constructor itself runs no SQL.
     */
    public RecentSearchDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<EntityRecentSearch>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the
                // stored row instead of making the insert throw.
                return "INSERT OR REPLACE INTO `recent_search` (`street`,`street_number`,`city`,`postcode`,`latitude`,`longitude`,`admin_area`,`inserted`,`address_line1`,`address_line2`,`address_line3`,`address_type`,`tenant`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EntityRecentSearch entity) {
                // Positions are 1-based, and each nullable text field binds SQL NULL explicitly
                // because bindString rejects a null value.
                if (entity.getStreet() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getStreet());
                }
                if (entity.getStreetNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStreetNumber());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCity());
                }
                if (entity.getPostcode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPostcode());
                }
                // Coordinates and the inserted timestamp are primitives, so they are bound
                // directly with no null check.
                statement.bindDouble(5, entity.getLatitude());
                statement.bindDouble(6, entity.getLongitude());
                if (entity.getAdminArea() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAdminArea());
                }
                statement.bindLong(8, entity.getInserted());
                if (entity.getAddressLine1() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAddressLine1());
                }
                if (entity.getAddressLine2() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAddressLine2());
                }
                if (entity.getAddressLine3() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAddressLine3());
                }
                if (entity.getAddressType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getAddressType());
                }
                if (entity.getTenant() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getTenant());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EntityRecentSearch>(database) {
            @Override
            public String createQuery() {
                // SQL equality is never true against NULL, so an entity with any of these seven
                // fields null matches no stored row and nothing is removed.
                return "DELETE FROM `recent_search` WHERE `street` = ? AND `street_number` = ? AND `city` = ? AND `postcode` = ? AND `address_line1` = ? AND `address_line2` = ? AND `address_line3` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EntityRecentSearch entity) {
                // These seven bindings must line up, in order, with the WHERE columns in the text
                // above.
                if (entity.getStreet() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getStreet());
                }
                if (entity.getStreetNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStreetNumber());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCity());
                }
                if (entity.getPostcode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPostcode());
                }
                if (entity.getAddressLine1() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAddressLine1());
                }
                if (entity.getAddressLine2() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAddressLine2());
                }
                if (entity.getAddressLine3() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAddressLine3());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EntityRecentSearch>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE makes SQLite delete any other row that the new values would
                // collide with on a uniqueness constraint, instead of aborting the update.
                return "UPDATE OR REPLACE `recent_search` SET `street` = ?,`street_number` = ?,`city` = ?,`postcode` = ?,`latitude` = ?,`longitude` = ?,`admin_area` = ?,`inserted` = ?,`address_line1` = ?,`address_line2` = ?,`address_line3` = ?,`address_type` = ?,`tenant` = ? WHERE `street` = ? AND `street_number` = ? AND `city` = ? AND `postcode` = ? AND `address_line1` = ? AND `address_line2` = ? AND `address_line3` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EntityRecentSearch entity) {
                // Positions 1 to 13 fill the SET list in the same column order as the INSERT.
                if (entity.getStreet() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getStreet());
                }
                if (entity.getStreetNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStreetNumber());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCity());
                }
                if (entity.getPostcode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPostcode());
                }
                statement.bindDouble(5, entity.getLatitude());
                statement.bindDouble(6, entity.getLongitude());
                if (entity.getAdminArea() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAdminArea());
                }
                statement.bindLong(8, entity.getInserted());
                if (entity.getAddressLine1() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAddressLine1());
                }
                if (entity.getAddressLine2() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAddressLine2());
                }
                if (entity.getAddressLine3() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAddressLine3());
                }
                if (entity.getAddressType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getAddressType());
                }
                if (entity.getTenant() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getTenant());
                }
                // Positions 14 to 20 bind the WHERE key from the same entity, so the row is
                // located by the entity's current address fields; if any of those seven fields
                // differ from the stored row, no row matches and nothing changes.
                if (entity.getStreet() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getStreet());
                }
                if (entity.getStreetNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getStreetNumber());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getCity());
                }
                if (entity.getPostcode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getPostcode());
                }
                if (entity.getAddressLine1() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getAddressLine1());
                }
                if (entity.getAddressLine2() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getAddressLine2());
                }
                if (entity.getAddressLine3() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getAddressLine3());
                }
            }
        };
        this.deleteOldAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Example with limit 2 and stored inserted values 100, 200, 300: the subquery
                // yields 300 and 200, so only the row at 100 is deleted. Rows that share a kept
                // value all survive, so ties can leave more than limit rows. A limit of 0 makes
                // the subquery empty and deletes every row, and in SQLite a negative LIMIT means
                // no limit, so nothing is deleted.
                return
                        "DELETE FROM recent_search where inserted NOT IN (SELECT inserted from recent_search ORDER BY inserted DESC LIMIT ?)";
            }
        };
    }

    public static List<Class<?>> emptyClassList() {
        // Collections.emptyList is immutable and shared, so a caller must not add to the returned
        // list.
        return Collections.emptyList();
    }

    // Keeps only the given number of most recently inserted searches.
    @Override
    public Object deleteAllButLatest(final int limit, Continuation<? super Unit> continuation) {
        // Passing true runs the Callable on Room's transaction executor; the explicit begin and
        // end calls below are what make the delete atomic.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction starts and released in
                // finally after endTransaction, so it returns for reuse whether or not the delete
                // throws.
                SupportSQLiteStatement stmt = RecentSearchDaoImpl.this.deleteOldAdapter.acquire();
                // The limit is the only parameter, and binding it as a long fills the LIMIT
                // placeholder inside the subquery.
                stmt.bindLong(1, limit);
                RecentSearchDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    // Marking success before endTransaction commits the delete; if
                    // executeUpdateDelete throws, this step is skipped and endTransaction rolls
                    // the delete back.
                    RecentSearchDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentSearchDaoImpl.this.database.endTransaction();
                    RecentSearchDaoImpl.this.deleteOldAdapter.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<EntityRecentSearch>> continuation) {
        // The query has zero arguments and is acquired outside the Callable. The Callable's
        // finally releases it after the cursor is closed, returning it to Room's pool after each
        // read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM recent_search ORDER BY inserted DESC", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False keeps the read off the transaction executor; the cancellation signal goes to
        // execute, which cancels it when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<EntityRecentSearch>>() {
            @Override
            public List<EntityRecentSearch> call() throws Exception {
                // False means the cursor is not copied into memory first, so rows are read
                // directly from it, and the finally block must close it.
                Cursor _cursor = DBUtil.query(RecentSearchDaoImpl.this.database, _statement, false, null);
                try {
                    // Each column index is resolved once, before the loop. A missing column throws
                    // IllegalArgumentException rather than reading from the wrong position.
                    int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
                    int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_area");
                    int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
                    int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line1");
                    int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line2");
                    int _cursorIndexOfAddressLine3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line3");
                    int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                    int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
                    // Pre-sizing by getCount fits every row. With no rows, the loop never runs and
                    // an empty list is returned, never null.
                    List<EntityRecentSearch> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpStreet;
                        // Each nullable text column is checked with isNull first, so a stored NULL
                        // comes back as a Java null instead of going through getString.
                        if (_cursor.isNull(_cursorIndexOfStreet)) {
                            _tmpStreet = null;
                        } else {
                            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                        }
                        String _tmpStreetNumber;
                        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
                            _tmpStreetNumber = null;
                        } else {
                            _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
                        }
                        String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        String _tmpPostcode;
                        if (_cursor.isNull(_cursorIndexOfPostcode)) {
                            _tmpPostcode = null;
                        } else {
                            _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
                        }
                        double _tmpLatitude;
                        // Latitude, longitude and inserted are read straight into primitives with
                        // no isNull check, matching how the insert binds them.
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        String _tmpAdminArea;
                        if (_cursor.isNull(_cursorIndexOfAdminArea)) {
                            _tmpAdminArea = null;
                        } else {
                            _tmpAdminArea = _cursor.getString(_cursorIndexOfAdminArea);
                        }
                        long _tmpInserted;
                        _tmpInserted = _cursor.getLong(_cursorIndexOfInserted);
                        String _tmpAddressLine1;
                        if (_cursor.isNull(_cursorIndexOfAddressLine1)) {
                            _tmpAddressLine1 = null;
                        } else {
                            _tmpAddressLine1 = _cursor.getString(_cursorIndexOfAddressLine1);
                        }
                        String _tmpAddressLine2;
                        if (_cursor.isNull(_cursorIndexOfAddressLine2)) {
                            _tmpAddressLine2 = null;
                        } else {
                            _tmpAddressLine2 = _cursor.getString(_cursorIndexOfAddressLine2);
                        }
                        String _tmpAddressLine3;
                        if (_cursor.isNull(_cursorIndexOfAddressLine3)) {
                            _tmpAddressLine3 = null;
                        } else {
                            _tmpAddressLine3 = _cursor.getString(_cursorIndexOfAddressLine3);
                        }
                        String _tmpAddressType;
                        if (_cursor.isNull(_cursorIndexOfAddressType)) {
                            _tmpAddressType = null;
                        } else {
                            _tmpAddressType = _cursor.getString(_cursorIndexOfAddressType);
                        }
                        String _tmpTenant;
                        if (_cursor.isNull(_cursorIndexOfTenant)) {
                            _tmpTenant = null;
                        } else {
                            _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
                        }
                        // The arguments follow the EntityRecentSearch constructor order, which is
                        // also the column order used by the INSERT above.
                        EntityRecentSearch _item =
                                new EntityRecentSearch(_tmpStreet,_tmpStreetNumber,_tmpCity,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpAdminArea,_tmpInserted,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressType,_tmpTenant);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final EntityRecentSearch recentSearch, Continuation<? super Unit> continuation) {
        // Runs on the transaction executor. The explicit transaction rolls the insert back if
        // binding or execution throws, and the insert adapter reuses its compiled statement across
        // calls.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RecentSearchDaoImpl.this.database.beginTransaction();
                try {
                    RecentSearchDaoImpl.this.insertAdapter.insert(recentSearch);
                    RecentSearchDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentSearchDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final EntityRecentSearch recentSearch, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RecentSearchDaoImpl.this.database.beginTransaction();
                try {
                    // handle binds the entity's seven key fields and runs the DELETE; matching
                    // zero rows is not treated as an error.
                    RecentSearchDaoImpl.this.deleteAdapter.handle(recentSearch);
                    RecentSearchDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentSearchDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final EntityRecentSearch recentSearch, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RecentSearchDaoImpl.this.database.beginTransaction();
                try {
                    // handle runs the UPDATE for this single entity and discards the affected-row
                    // count, so a call that matched nothing still completes normally.
                    RecentSearchDaoImpl.this.updateAdapter.handle(recentSearch);
                    RecentSearchDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentSearchDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

}
