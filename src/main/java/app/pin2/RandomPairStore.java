/*
 * Persists string values by id in a small SQLite table and creates a value the first time an id is
 * requested. getOrCreateValueWith returns the stored value for an id, or asks a ValueGenerator for
 * one and inserts it. replaceKeySubstring copies matching rows to rewritten keys. Both methods are
 * synchronized on the class, open a fresh PairDatabaseHelper per call, and close it before
 * returning.
 */
package app.pin2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.UUID;

import app.keystore.SeedException;

public abstract class RandomPairStore {

  /**
   * Uses a random UUID string as the value for an id seen for the first time.
   */
  public synchronized static String getOrCreateValue(Context context, String id) throws SeedException {
    return getOrCreateValueWith(context, id, new UuidValueGenerator());
  }

  /**
   * The first call for an id fixes its value; later calls return the stored one without calling
   * the generator. A null generator, or one that returns null, inserts nothing and returns null,
   * so a later call may still create a value.
   */
  public synchronized static String getOrCreateValueWith(Context context, String id, ValueGenerator valueGenerator) throws SeedException {
    PairDatabaseHelper pairDatabaseHelper = null;
    String rnd = null;
    try {
      pairDatabaseHelper = new PairDatabaseHelper(context);
      SQLiteDatabase db = pairDatabaseHelper.getWritableDatabase();
      Cursor cursor = db.query(PairDatabaseHelper.PAIR_TABLE_NAME, PairDatabaseHelper.getColumns(),
          PairDatabaseHelper.PAIR_KEY + "= ?", new String[]{id}, null, null, null);
      if (cursor.moveToFirst()) {
        rnd = cursor.getString(cursor.getColumnIndex(PairDatabaseHelper.PAIR_VALUE));
      } else {
        rnd = valueGenerator != null ? valueGenerator.generate() : null;
        if (rnd != null) {
          ContentValues values = new ContentValues();
          values.put(PairDatabaseHelper.PAIR_KEY, id);
          values.put(PairDatabaseHelper.PAIR_VALUE, rnd);
          db.insert(PairDatabaseHelper.PAIR_TABLE_NAME, null, values);
        }
      }
      cursor.close();
      new StringBuilder().append("id:").append(id).append(", rnd:").append(rnd);
    }
    catch(SeedException e) {
      // A SeedException from the generator passes through unchanged; any other Throwable, database
      // errors included, is wrapped in one.
      throw e;
    }
    catch(Throwable t) {
      throw new SeedException(t);
    }
    finally {
      // Closing the helper closes the database it opened; a failure there is ignored so it cannot
      // replace the result or the original exception.
      if(pairDatabaseHelper != null) {
        try {
          pairDatabaseHelper.close();
        }
        catch(Throwable ignored) {
        }
      }
    }

    return rnd;
  }

  // Copies every pair whose key contains findMe under a key with findMe replaced.
  public synchronized static void replaceKeySubstring(Context context, String findMe, String replaceWith) {
    // TextUtils.equals treats two nulls as equal, so nothing is copied when the strings match.
    if(TextUtils.equals(findMe, replaceWith)) return;
    SQLiteDatabase pairWritableDb = null;
    PairDatabaseHelper pairDatabaseHelper = null;
    try {
      pairDatabaseHelper = new PairDatabaseHelper(context);
      pairWritableDb = pairDatabaseHelper.getWritableDatabase();
      Cursor pairValueCursor = pairWritableDb.query(
          PairDatabaseHelper.PAIR_TABLE_NAME,
          PairDatabaseHelper.getColumns(),
          PairDatabaseHelper.PAIR_KEY + " LIKE ?",
          new String[]{"%"+findMe+"%"},
          null, null, null);
      if (pairValueCursor.moveToFirst()) {
        do {
          String existingKey = pairValueCursor.getString(pairValueCursor.getColumnIndex(PairDatabaseHelper.PAIR_KEY));
          String value = pairValueCursor.getString(pairValueCursor.getColumnIndex(PairDatabaseHelper.PAIR_VALUE));

          // String.replace rewrites every occurrence: key a-x-x with x replaced by y becomes
          // a-y-y.
          String newKey = existingKey.replace(findMe, replaceWith);
          ContentValues values = new ContentValues();
          values.put(PairDatabaseHelper.PAIR_KEY, newKey);
          values.put(PairDatabaseHelper.PAIR_VALUE, value);
          // This is a plain insert, so the old row stays. If newKey already exists, the
          // primary-key conflict makes insert return -1 and leaves that row unchanged.
          pairWritableDb.insert(PairDatabaseHelper.PAIR_TABLE_NAME, null, values);
        }
        while(pairValueCursor.moveToNext());
      }
      pairValueCursor.close();
    }
    catch (Exception e) {
      // sneakyThrow lets the SeedException escape although the method declares no throws. The
      // throw keyword here only satisfies the compiler, since sneakyThrow never returns.
      throw RandomPairStore.<RuntimeException>sneakyThrow(new SeedException(e));
    }
    finally {
      if(pairWritableDb != null) {
        pairWritableDb.close();
      }
      if(pairDatabaseHelper != null) {
        pairDatabaseHelper.close();
      }
    }
  }

  // Throws the given exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so no ClassCastException occurs and the original
    // throwable is thrown as is.
    throw (T) thrown;
  }

  public static class PairDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "rndpairs.db";
    public static final String PAIR_TABLE_NAME = "pairs";
    public static final String PAIR_KEY = "key";
    public static final String PAIR_VALUE = "value";

    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "+
        PAIR_TABLE_NAME + "(" +
          PAIR_KEY + " text primary key, " +
          PAIR_VALUE + " text not null);";

    public static final String[] columns = new String[] {
        PAIR_KEY,
        PAIR_VALUE };

    public PairDatabaseHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static String[] getColumns() {
      return columns;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      // Runs only when the database file is first created; onUpgrade is not called while
      // DATABASE_VERSION stays 1.
      db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
  }

  public static interface ValueGenerator {

    public String generate() throws SeedException;
  }

  public static class UuidValueGenerator implements ValueGenerator {
    @Override
    public String generate() {
      return UUID.randomUUID().toString();
    }
  }

}
