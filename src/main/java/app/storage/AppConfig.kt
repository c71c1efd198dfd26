package app.storage

import androidx.lifecycle.LiveData
import app.icons.toServices
import entities.FilterItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIService
import ixritor.CountryDigestDao
import ixritor.PoiItemDao
import ixritor.PoiServiceDao
import poi.PoiItem

/**
 * The locator's tables as its repository uses them: the countries with the digest of their stored
 * POIs, the POIs, and the services they offer.
 */
class AppConfig(
    private val countryDao: CountryDigestDao,
    private val poiDao: PoiItemDao,
    private val serviceDao: PoiServiceDao
) {
    @Suppress("UNCHECKED_CAST")
    fun observeCountries(): LiveData<List<FilterItem>> = serviceDao.all as LiveData<List<FilterItem>>

    @Suppress("UNCHECKED_CAST")
    fun observePois(): LiveData<List<PoiItem>> = poiDao.all as LiveData<List<PoiItem>>

    fun getCountries(): List<CountryDigest> = countryDao.all

    fun insertCountry(country: CountryDigest) = countryDao.insert(country)

    fun updateCountry(country: CountryDigest) = countryDao.update(country)

    suspend fun savePoiItems(items: List<PoiItem>) = poiDao.insert(items)

    suspend fun deletePoisOfCountry(countryId: String) = poiDao.deleteByCountry(countryId)

    /** Before a full load: stores the services the server lists and drops the POIs of every stored country. */
    suspend fun clearPois(services: List<POIService>) {
        serviceDao.insert(services.toServices())
        getCountries().forEach { deletePoisOfCountry(it.countryId) }
    }
}
