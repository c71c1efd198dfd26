/*
 * Room database that declares three abstract DAO accessors; POIDatabase_Impl supplies them and the
 * tables behind them.
 */
package hr.telleza.android.muci.ui.database;

import androidx.room.RoomDatabase;

import ixritor.CountryDigestDao;
import ixritor.PoiItemDao;
import ixritor.PoiServiceDao;

public abstract class POIDatabase extends RoomDatabase {
    public abstract CountryDigestDao poiDao();
    public abstract PoiServiceDao poiServiceDao();
    public abstract PoiItemDao countryDigestDao();

}
