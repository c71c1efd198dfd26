/*
 * Implements CountryDigestDao over the country_digest table of a Room database. The constructor
 * prepares an insertion adapter and an update adapter that bind a CountryDigest's countryId and
 * digest into parameterised SQL. insert and update each run one of them inside its own
 * transaction, and getAll reads the table through a cursor into new CountryDigest objects.
 */
package ixritor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDigestDaoImpl implements CountryDigestDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Object> __insertionAdapterOfCountryDigest;

  public final EntityDeletionOrUpdateAdapter<Object> __updateAdapterOfCountryDigest;

  public CountryDigestDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryDigest = new EntityInsertionAdapter<Object>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a uniqueness or key constraint instead of
        // failing, so changing an existing row needs update.
        return "INSERT OR IGNORE INTO `country_digest` (`countryId`,`digest`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindEntity(statement, (CountryDigest) entity);
      }

      public void bindEntity(final SupportSQLiteStatement statement, final CountryDigest entity) {
        statement.bindString(1, entity.getCountryId());
        statement.bindString(2, entity.getDigest());
      }
    };
    this.__updateAdapterOfCountryDigest = new EntityDeletionOrUpdateAdapter<Object>(__db) {
      @Override
      public String createQuery() {
        // countryId is bound twice, as the new value and in the WHERE clause, so the row keeps its
        // key and only the digest changes; OR REPLACE resolves a constraint clash by replacing the
        // clashing row.
        return "UPDATE OR REPLACE `country_digest` SET `countryId` = ?,`digest` = ? WHERE `countryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindEntity(statement, (CountryDigest) entity);
      }

      public void bindEntity(final SupportSQLiteStatement statement, final CountryDigest entity) {
        statement.bindString(1, entity.getCountryId());
        statement.bindString(2, entity.getDigest());
        statement.bindString(3, entity.getCountryId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CountryDigest countryDigest) {
    // The write blocks the calling thread; the assertion rejects a call made inside a suspending
    // transaction on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryDigest.insert(countryDigest);
      // setTransactionSuccessful() is reached only when the write returns without throwing, and
      // endTransaction() runs on every path.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CountryDigest countryDigest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the given countryId, the UPDATE changes nothing and raises no error; the
      // affected-row count is not used.
      __updateAdapterOfCountryDigest.handle(countryDigest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CountryDigest> getAll() {
    // Reads outside any transaction; an empty table yields an empty list rather than null.
    final String _sql = "SELECT * FROM country_digest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; getColumnIndexOrThrow throws if either column
      // is missing.
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfDigest = CursorUtil.getColumnIndexOrThrow(_cursor, "digest");
      final List<CountryDigest> _result = new ArrayList<CountryDigest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CountryDigest _item;
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        final String _tmpDigest;
        _tmpDigest = _cursor.getString(_cursorIndexOfDigest);
        _item = new CountryDigest(_tmpCountryId,_tmpDigest);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
