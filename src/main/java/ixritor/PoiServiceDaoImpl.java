/*
 * Implements PoiServiceDao over the poi_service table of a Room database. insert writes a list of
 * FilterItem rows through one insertion adapter inside a single blocking transaction. getAll
 * returns LiveData that re-reads the whole table into FilterItem objects whenever Room reports
 * poi_service changed.
 */
package ixritor;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entities.FilterItem;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiServiceDaoImpl implements PoiServiceDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Object> __insertionAdapterOfFilterItem;

  public PoiServiceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterItem = new EntityInsertionAdapter<Object>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row clashing on a uniqueness or key constraint overwrite the stored
        // one rather than fail, so repeating an insert raises no constraint error.
        return "INSERT OR REPLACE INTO `poi_service` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindEntity(statement, (FilterItem) entity);
      }

      // id and name are bound with bindString and no null check; positions 1 and 2 match the
      // column order in the INSERT text.
      public void bindEntity(final SupportSQLiteStatement statement, final FilterItem entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final List<FilterItem> items) {
    // The write blocks the calling thread; the assertion rejects a call made inside a suspending
    // transaction on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. setTransactionSuccessful() is skipped if any
      // write throws, and endTransaction() always runs.
      __insertionAdapterOfFilterItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData getAll() {
    final String _sql = "SELECT * FROM poi_service";
    // The query object is shared by every reload of the LiveData and released only in the
    // Callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"poi_service"}, false, new Callable<List<FilterItem>>() {
      @Override
      public List<FilterItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list; a missing id or name column makes
          // getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilterItem _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new FilterItem(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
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
