package hr.telleza.android.muci.ui.database;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m3.u_2;

import o3.d_2;

import ixritor.CountryDigestDao;
import ixritor.CountryDigestDaoImpl;
import ixritor.PoiItemDao;
import ixritor.PoiItemDaoImpl;
import ixritor.PoiServiceDao;
import ixritor.PoiServiceDaoImpl;

import db.sqlite.g_2;
import db.sqlite.h;

/**
 * Database over three tables. Each DAO is built lazily, once, and cached in a volatile field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class POIDatabase_Impl extends POIDatabase {
  // volatile makes a DAO built inside the synchronized block visible to threads that read the
  // field without the lock.
  public volatile CountryDigestDao poiDaoInstance;

  public volatile PoiServiceDao poiServiceDaoInstance;

  public volatile PoiItemDao countryDigestDaoInstance;

  @Override
  public h i(m3.h config) {
    final u_2 _openCallback = new u_2(config, new u_2.b_2(2) {
      @Override
      public void a(g_2 db) {
        // Column types and NOT NULL flags here must agree with the table info built in g, or
        // validation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_items` (`id` TEXT NOT NULL, `countryId` TEXT NOT NULL, `countryName` TEXT NOT NULL, `status` TEXT NOT NULL, `type` INTEGER NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `name` TEXT, `address` TEXT, `city` TEXT, `services` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `country_digest` (`countryId` TEXT NOT NULL, `digest` TEXT NOT NULL, PRIMARY KEY(`countryId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_service` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps a single row. The hash written here equals the
        // first string passed after the callback below; keep both in step.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a1478aca489246d6ce596f4a20ec572')");
      }

      @Override
      public void b(g_2 db) {
        // Drops only the three data tables; room_master_table is kept.
        db.execSQL("DROP TABLE IF EXISTS `poi_items`");
        db.execSQL("DROP TABLE IF EXISTS `country_digest`");
        db.execSQL("DROP TABLE IF EXISTS `poi_service`");
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(g_2 db) {
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        // The database is stored in a before x and the h_3 callbacks run, so they see it already
        // set.
        POIDatabase_Impl.this.a = db;
        POIDatabase_Impl.this.x(db);
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        o3.b_2.a(db);
      }

      @Override
      public u_2.c_2 g(g_2 db) {
        // Compares each table's expected columns with what is on disk and stops at the first
        // mismatch, returning false with an expected/found message.
        final HashMap<String, d_2.a_2> _columnsPoiItems = new HashMap<String, d_2.a_2>(11);
        // Later arguments mirror the CREATE statement: true only for NOT NULL columns, and 1 only
        // for the PRIMARY KEY column. The map capacity of 11 equals the column count.
        _columnsPoiItems.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPoiItems.put("countryId", new d_2.a_2("countryId", "TEXT", true, 0, null, 1));
        _columnsPoiItems.put("countryName", new d_2.a_2("countryName", "TEXT", true, 0, null, 1));
        _columnsPoiItems.put("status", new d_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsPoiItems.put("type", new d_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsPoiItems.put("lon", new d_2.a_2("lon", "REAL", true, 0, null, 1));
        _columnsPoiItems.put("lat", new d_2.a_2("lat", "REAL", true, 0, null, 1));
        _columnsPoiItems.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsPoiItems.put("address", new d_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsPoiItems.put("city", new d_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsPoiItems.put("services", new d_2.a_2("services", "TEXT", true, 0, null, 1));
        // No foreign keys or indices are declared for any of the three tables, so these sets stay
        // empty.
        final HashSet _foreignKeysPoiItems = new HashSet(0);
        final HashSet _indicesPoiItems = new HashSet(0);
        final d_2 _infoPoiItems = new d_2("poi_items", _columnsPoiItems, _foreignKeysPoiItems, _indicesPoiItems);
        final d_2 _existingPoiItems = d_2.a(db, "poi_items");
        if (! _infoPoiItems.equals(_existingPoiItems)) {
          return new u_2.c_2(false, "poi_items(hr.telleza.android.muci.ui.lbs.model.extended.POIItemExt).\n"
                  + " Expected:\n" + _infoPoiItems + "\n"
                  + " Found:\n" + _existingPoiItems);
        }
        final HashMap<String, d_2.a_2> _columnsCountryDigest = new HashMap<String, d_2.a_2>(2);
        _columnsCountryDigest.put("countryId", new d_2.a_2("countryId", "TEXT", true, 1, null, 1));
        _columnsCountryDigest.put("digest", new d_2.a_2("digest", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCountryDigest = new HashSet(0);
        final HashSet _indicesCountryDigest = new HashSet(0);
        final d_2 _infoCountryDigest = new d_2("country_digest", _columnsCountryDigest, _foreignKeysCountryDigest, _indicesCountryDigest);
        final d_2 _existingCountryDigest = d_2.a(db, "country_digest");
        if (! _infoCountryDigest.equals(_existingCountryDigest)) {
          return new u_2.c_2(false, "country_digest(hr.telleza.android.muci.ui.lbs.model.extended.CountryDigestExt).\n"
                  + " Expected:\n" + _infoCountryDigest + "\n"
                  + " Found:\n" + _existingCountryDigest);
        }
        final HashMap<String, d_2.a_2> _columnsPoiService = new HashMap<String, d_2.a_2>(2);
        _columnsPoiService.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPoiService.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPoiService = new HashSet(0);
        final HashSet _indicesPoiService = new HashSet(0);
        final d_2 _infoPoiService = new d_2("poi_service", _columnsPoiService, _foreignKeysPoiService, _indicesPoiService);
        final d_2 _existingPoiService = d_2.a(db, "poi_service");
        if (! _infoPoiService.equals(_existingPoiService)) {
          return new u_2.c_2(false, "poi_service(hr.telleza.android.muci.ui.lbs.model.extended.POIServiceExt).\n"
                  + " Expected:\n" + _infoPoiService + "\n"
                  + " Found:\n" + _existingPoiService);
        }
        // Reached only when all three tables match.
        return new u_2.c_2(true, null);
      }
    }, "6a1478aca489246d6ce596f4a20ec572", "3e9f2bfdd33d8b18d25e0a2a43f5b018");
    final h.b_2 _sqliteConfig = h.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final h _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker h() {
    // No shadow tables or views. Only the three names listed have their changes tracked, so a new
    // table must be added here too.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_items","country_digest","poi_service");
  }

  @Override
  public void f() {
    super.c();
    // All three DELETEs run between e and D. If one throws, D is skipped while j still runs in
    // finally.
    final g_2 _db = super.o().K();
    try {
      super.e();
      _db.execSQL("DELETE FROM `poi_items`");
      _db.execSQL("DELETE FROM `country_digest`");
      _db.execSQL("DELETE FROM `poi_service`");
      super.D();
    } finally {
      super.j();
      _db.M("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it runs only when none is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map r() {
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is registered with an empty list.
    _typesMap.put(PoiItemDao.class, PoiItemDaoImpl.emptyList());
    _typesMap.put(PoiServiceDao.class, PoiServiceDaoImpl.emptyList());
    _typesMap.put(CountryDigestDao.class, CountryDigestDaoImpl.emptyList());
    return _typesMap;
  }

  @Override
  public Set q() {
    // No auto-migration specs are declared. k likewise returns an empty list whatever map it
    // receives.
    final HashSet<Class<? extends Object>> _autoMigrationSpecsSet = new HashSet<Class<? extends Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List k(
      Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public CountryDigestDao poiDao() {
    // The unlocked read serves the common case. The recheck under the lock keeps two threads from
    // each building a DAO.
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

  @Override
  public PoiServiceDao poiServiceDao() {
    // Same double-checked locking as poiDao.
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

  @Override
  public PoiItemDao countryDigestDao() {
    // Same double-checked locking as poiDao.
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
