/*
 * Implements PoiItemDao over the poi_items table of a Room database. The constructor builds the
 * reusable SQL pieces: an insertion adapter and an update adapter that bind the eleven PoiItem
 * columns, plus two shared DELETE statements. The services list is stored as one string through
 * StringListConverter on write and rebuilt into a list on read. insert and deleteByCountry run
 * through CoroutinesRoom.execute, each inside a transaction, and finish through the Continuation;
 * getAll returns LiveData that reloads the whole table whenever Room reports poi_items changed.
 */
package ixritor;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import poi.PoiItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.StringListConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiItemDaoImpl implements PoiItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Object> __insertionAdapterOfPoiItem;

  // One converter instance serves both writes (fromList) and reads (toList), so a services list
  // must round-trip through the same string format.
  public final StringListConverter __stringListConverter = new StringListConverter();

  public final EntityDeletionOrUpdateAdapter<Object> __updateAdapterOfPoiItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByCountry;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PoiItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiItem = new EntityInsertionAdapter<Object>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a uniqueness or key constraint replace the stored
        // one, so re-inserting a POI overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `poi_items` (`id`,`countryId`,`countryName`,`status`,`type`,`lon`,`lat`,`name`,`address`,`city`,`services`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindEntity(statement, (PoiItem) entity);
      }

      // Parameter positions 1 to 11 follow the column order in the INSERT text; changing one
      // without the other shifts values into the wrong columns. id, countryId, countryName, status
      // and services are bound with no null check, while name, address and city bind SQL NULL when
      // missing.
      public void bindEntity(final SupportSQLiteStatement statement, final PoiItem entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCountryId());
        statement.bindString(3, entity.getCountryName());
        statement.bindString(4, entity.getStatus());
        statement.bindLong(5, entity.getType());
        statement.bindDouble(6, entity.getLon());
        statement.bindDouble(7, entity.getLat());
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCity());
        }
        final String _tmp;
        _tmp = __stringListConverter.fromList(entity.getServices());
        statement.bindString(11, _tmp);
      }
    };
    this.__updateAdapterOfPoiItem = new EntityDeletionOrUpdateAdapter<Object>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `poi_items` SET `id` = ?,`countryId` = ?,`countryName` = ?,`status` = ?,`type` = ?,`lon` = ?,`lat` = ?,`name` = ?,`address` = ?,`city` = ?,`services` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindEntity(statement, (PoiItem) entity);
      }

      // Binds the same eleven values as the insert, then id again at position 12 for the WHERE
      // clause, so the row is matched by its own id.
      public void bindEntity(final SupportSQLiteStatement statement, final PoiItem entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCountryId());
        statement.bindString(3, entity.getCountryName());
        statement.bindString(4, entity.getStatus());
        statement.bindLong(5, entity.getType());
        statement.bindDouble(6, entity.getLon());
        statement.bindDouble(7, entity.getLat());
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCity());
        }
        final String _tmp;
        _tmp = __stringListConverter.fromList(entity.getServices());
        statement.bindString(11, _tmp);
        statement.bindString(12, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // COLLATE NOCASE makes the match ignore letter case, so deleting "hr" also removes rows
        // stored with countryId "HR".
        final String _query = "DELETE FROM poi_items WHERE countryId = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM poi_items";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final List<PoiItem> items, final Continuation<? super Unit> continuation) {
    // Room runs the Callable for the coroutine and resumes the continuation with its result; the
    // returned Object follows the Kotlin suspend-function convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An empty list still opens and commits a transaction but writes no rows.
        __db.beginTransaction();
        try {
          // All items are written inside one transaction. setTransactionSuccessful() is reached only
          // when no write throws, and endTransaction() runs either way.
          __insertionAdapterOfPoiItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByCountry(final String countryId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The compiled DELETE is borrowed from the shared statement and bound before the
        // transaction starts; the outer finally hands it back even if the delete or the
        // transaction fails, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCountry.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, countryId);
        try {
          __db.beginTransaction();
          try {
            // The deleted-row count is not used; a countryId with no rows deletes nothing and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByCountry.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData getAll() {
    final String _sql = "SELECT * FROM poi_items";
    // The query object is acquired once per getAll call and reused by every reload of the returned
    // LiveData, so it is released in the Callable's finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes poi_items, and Room re-runs call() when that table is invalidated
    // while the LiveData is active; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"poi_items"}, false, new Callable<List<PoiItem>>() {
      @Override
      public List<PoiItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on each reload; a missing column makes
          // getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final List<PoiItem> _result = new ArrayList<PoiItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PoiItem _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpType;
            // type, lon and lat are read as primitives with no null check, unlike name, address
            // and city below.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final List<String> _tmpServices;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfServices);
            // The stored services string is turned back into a list by the same converter that
            // flattened it on write.
            _tmpServices = __stringListConverter.toList(_tmp);
            _item = new PoiItem(_tmpId,_tmpCountryId,_tmpCountryName,_tmpStatus,_tmpType,_tmpLon,_tmpLat,_tmpName,_tmpAddress,_tmpCity,_tmpServices);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object outlives this run and is released in
          // finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
