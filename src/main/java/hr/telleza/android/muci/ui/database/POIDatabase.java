package hr.telleza.android.muci.ui.database;

import m3.s_2;

import ixritor.CountryDigestDao;
import ixritor.PoiItemDao;
import ixritor.PoiServiceDao;

public abstract class POIDatabase extends s_2 {
    /**
     * Callers pick a DAO by return type: poiDao gives CountryDigestDao and countryDigestDao gives
     * PoiItemDao.
     */
    public abstract CountryDigestDao poiDao();
    public abstract PoiServiceDao poiServiceDao();
    public abstract PoiItemDao countryDigestDao();

}
