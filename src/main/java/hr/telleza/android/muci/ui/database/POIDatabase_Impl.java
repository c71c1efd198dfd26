/*
 * Concrete Room database for POIDatabase. createOpenHelper wires a delegate that creates, drops
 * and validates poi_items, country_digest and poi_service, and createInvalidationTracker registers
 * the same three names. onOpen stores the database and starts tracking, and each accessor builds
 * its DAO on first use and caches it. createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables each list the tables on their own, so a table added
 * or renamed must change in all five.
 */
package hr.telleza.android.muci.ui.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ixritor.CountryDigestDao;
import ixritor.CountryDigestDaoImpl;
import ixritor.PoiItemDao;
import ixritor.PoiItemDaoImpl;
import ixritor.PoiServiceDao;
import ixritor.PoiServiceDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class POIDatabase_Impl extends POIDatabase {
  // Volatile, so a thread on the unlocked fast path in poiDao sees an instance that another thread
  // fully built inside the synchronized block; null until the first call.
  public volatile CountryDigestDao poiDaoInstance;

  public volatile PoiServiceDao poiServiceDaoInstance;

  public volatile PoiItemDao countryDigestDaoInstance;

  // Wraps the table delegate and two hash strings in a RoomOpenHelper, then asks the configured
  // sqliteOpenHelperFactory for a helper under config.name; no file is opened here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate reports schema version 2, which the open helper compares with the file's stored
    // version to choose between creating, migrating and a plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must agree with the table info built in onValidateSchema, or
        // validation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_items` (`id` TEXT NOT NULL, `countryId` TEXT NOT NULL, `countryName` TEXT NOT NULL, `status` TEXT NOT NULL, `type` INTEGER NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `name` TEXT, `address` TEXT, `city` TEXT, `services` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `country_digest` (`countryId` TEXT NOT NULL, `digest` TEXT NOT NULL, PRIMARY KEY(`countryId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_service` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper checks this stored hash on open against the hash strings passed after the
        // delegate, so these literals must change together; OR REPLACE keeps one row if this runs
        // again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a1478aca489246d6ce596f4a20ec572')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the entity tables are dropped and room_master_table stays; IF EXISTS lets the drop
        // go ahead when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS `poi_items`");
        db.execSQL("DROP TABLE IF EXISTS `country_digest`");
        db.execSQL("DROP TABLE IF EXISTS `poi_service`");
        // Callbacks hear of the destructive migration only after the drop; a null callback list
        // skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored in mDatabase before the tracker starts and the callbacks run, so they see it already
        // set.
        POIDatabase_Impl.this.mDatabase = db;
        POIDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Drops any full-text-search sync triggers after migrating; none of the three tables is
        // created as an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPoiItems = new HashMap<String, TableInfo.Column>(11);
        // Column arguments are name, type affinity, NOT NULL, primary-key position, default value
        // and a source flag; here id is TEXT, NOT NULL, key column 1, with no default.
        _columnsPoiItems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPoiItems.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 0, null, 1));
        _columnsPoiItems.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, 1));
        _columnsPoiItems.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsPoiItems.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsPoiItems.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        _columnsPoiItems.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        // name, address and city are the only nullable columns, so they pass false to match their
        // missing NOT NULL in createAllTables.
        _columnsPoiItems.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPoiItems.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsPoiItems.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsPoiItems.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPoiItems = new HashSet(0);
        final HashSet _indicesPoiItems = new HashSet(0);
        final TableInfo _infoPoiItems = new TableInfo("poi_items", _columnsPoiItems, _foreignKeysPoiItems, _indicesPoiItems);
        final TableInfo _existingPoiItems = TableInfo.read(db, "poi_items");
        if (! _infoPoiItems.equals(_existingPoiItems)) {
          // The message names the mapped entity class and prints both the expected and the found
          // layout, so a differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "poi_items(hr.telleza.android.muci.ui.lbs.model.extended.POIItemExt).\n"
                  + " Expected:\n" + _infoPoiItems + "\n"
                  + " Found:\n" + _existingPoiItems);
        }
        final HashMap<String, TableInfo.Column> _columnsCountryDigest = new HashMap<String, TableInfo.Column>(2);
        _columnsCountryDigest.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 1, null, 1));
        _columnsCountryDigest.put("digest", new TableInfo.Column("digest", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCountryDigest = new HashSet(0);
        final HashSet _indicesCountryDigest = new HashSet(0);
        final TableInfo _infoCountryDigest = new TableInfo("country_digest", _columnsCountryDigest, _foreignKeysCountryDigest, _indicesCountryDigest);
        final TableInfo _existingCountryDigest = TableInfo.read(db, "country_digest");
        if (! _infoCountryDigest.equals(_existingCountryDigest)) {
          return new RoomOpenHelper.ValidationResult(false, "country_digest(hr.telleza.android.muci.ui.lbs.model.extended.CountryDigestExt).\n"
                  + " Expected:\n" + _infoCountryDigest + "\n"
                  + " Found:\n" + _existingCountryDigest);
        }
        final HashMap<String, TableInfo.Column> _columnsPoiService = new HashMap<String, TableInfo.Column>(2);
        _columnsPoiService.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPoiService.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPoiService = new HashSet(0);
        final HashSet _indicesPoiService = new HashSet(0);
        final TableInfo _infoPoiService = new TableInfo("poi_service", _columnsPoiService, _foreignKeysPoiService, _indicesPoiService);
        final TableInfo _existingPoiService = TableInfo.read(db, "poi_service");
        if (! _infoPoiService.equals(_existingPoiService)) {
          return new RoomOpenHelper.ValidationResult(false, "poi_service(hr.telleza.android.muci.ui.lbs.model.extended.POIServiceExt).\n"
                  + " Expected:\n" + _infoPoiService + "\n"
                  + " Found:\n" + _existingPoiService);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a1478aca489246d6ce596f4a20ec572", "3e9f2bfdd33d8b18d25e0a2a43f5b018");
    // The helper built from this configuration opens the file later, when a readable or writable
    // database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker watches exactly the three tables named
    // below; observers of any table left off this list are never notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_items","country_digest","poi_service");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    // All three DELETEs run between beginTransaction and setTransactionSuccessful. If one throws, the latter is skipped while endTransaction still runs in
    // finally.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `poi_items`");
      _db.execSQL("DELETE FROM `country_digest`");
      _db.execSQL("DELETE FROM `poi_service`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a FULL checkpoint writes the logged pages back to the main
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when an enclosing transaction
      // is still open, for example when clearAllTables is called within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so Room
  // can check them against the converters in its configuration.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    _typesMap.put(PoiItemDao.class, PoiItemDaoImpl.getRequiredConverters());
    _typesMap.put(PoiServiceDao.class, PoiServiceDaoImpl.getRequiredConverters());
    _typesMap.put(CountryDigestDao.class, CountryDigestDaoImpl.getRequiredConverters());
    return _typesMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared. getAutoMigrations likewise returns an empty list whatever map it
    // receives.
    final HashSet<Class<? extends Object>> _autoMigrationSpecsSet = new HashSet<Class<? extends Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(
      Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  // Double-checked locking: a non-null cache returns without locking; otherwise the synchronized
  // block checks again, so two threads that arrive together still build only one
  // CountryDigestDaoImpl.
  @Override
  public CountryDigestDao poiDao() {
    if (poiDaoInstance != null) {
      return poiDaoInstance;
    } else {
      synchronized(this) {
        if(poiDaoInstance == null) {
          poiDaoInstance = new CountryDigestDaoImpl(this);
        }
        return poiDaoInstance;
      }
    }
  }

  // Same double-checked pattern as poiDao, caching a single PoiServiceDaoImpl.
  @Override
  public PoiServiceDao poiServiceDao() {
    if (poiServiceDaoInstance != null) {
      return poiServiceDaoInstance;
    } else {
      synchronized(this) {
        if(poiServiceDaoInstance == null) {
          poiServiceDaoInstance = new PoiServiceDaoImpl(this);
        }
        return poiServiceDaoInstance;
      }
    }
  }

  // Same pattern again. All three accessors lock on this database, so building one DAO briefly
  // holds up first access to the others.
  @Override
  public PoiItemDao countryDigestDao() {
    if (countryDigestDaoInstance != null) {
      return countryDigestDaoInstance;
    } else {
      synchronized(this) {
        if(countryDigestDaoInstance == null) {
          countryDigestDaoInstance = new PoiItemDaoImpl(this);
        }
        return countryDigestDaoInstance;
      }
    }
  }
}
