/*
 * Loads points of interest and their countries from a remote request layer into a local store that
 * the map observes. `load` checks the store: with no countries it runs `loadAllPois`, which
 * records every country and then calls `savePois`; otherwise it calls `savePois` with digests of
 * the stored countries. `savePois` replaces each returned country's stored POIs, after
 * `spreadOverlappingMarkers` has shifted markers that share a grid cell. The remaining overrides
 * pass straight through to the preference store, map state and local store, and the loading work
 * runs on `ioDispatcher`.
 */
package app.locations.map

import app.bridge.Router
import app.icons.toClusterItems
import app.icons.toCountryDigests
import app.flags.AppConfig as FlagsConfig
import app.json.RequestFactory
import app.map.MapState
import app.map.PreferenceStore
import app.map.ResourceProvider
import poi.PoiItem
import app.storage.AppConfig
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIDetails
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every `withContext` block below runs on `ioDispatcher`, so passing another dispatcher moves all
 * of the loading work onto it.
 */
class PoiRepository(
    private val clientProvider: Router,
    private val locationProvider: MapState,
    private val resourceProvider: ResourceProvider,
    private val sharedPrefsProvider: PreferenceStore,
    private val db: AppConfig,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : DialogStore {

    override var dialog: ActionLocationSelectorDialogEx? = null

    /**
     * The page count is the zoom level kept in preferences, and `setPage` writes that same value.
     */
    override fun getPageCount() = sharedPrefsProvider.getZoomLevel()

    override fun isLocationEnabled() = locationProvider.isLoaded()

    override fun getStatus() = db.observeCountries()

    override fun getPois() = db.observePois()

    override fun setPage(page: Int) = sharedPrefsProvider.setZoomLevel(page)

    override fun isConnected() = locationProvider.isVisible()

    override suspend fun load() {
        withContext(ioDispatcher) {
            val countries = db.getCountries()

            // An empty country table leads to a full download; otherwise only the countries
            // already stored are refreshed.
            if (countries.isEmpty()) {
                loadAllPois()
            } else {
                savePois(countries.toCountryDigests())
            }
        }
    }

    override suspend fun loadDetails(id: String) = withContext(ioDispatcher) {
        // The response data is cast to a nullable `POIDetails`, so absent data yields null.
        RequestFactory.countryData(clientProvider, id)().await().data as POIDetails?
    }

    // Offsets markers that share a grid cell so they are drawn around the first one.
    fun spreadOverlappingMarkers(contents: List<PoiItem>) {
        // The cells are taken before any marker moves, since a moved marker can change its cell.
        for (overlapping in contents.groupBy { it.gridX to it.gridY }.values) {
            if (overlapping.size > 1) {
                // The group size is above one here, so the division is safe. The quotient is
                // truncated before conversion: 7 items give 360 / 7 = 51, so 51.0.
                val stepAngle = (360 / overlapping.size).toDouble()
                overlapping.forEachIndexed { index, item2 ->
                    if (index > 0) {
                        // With 3 markers in a cell, `stepAngle` is 120.0, so index 1 uses 120.0,
                        // index 2 uses 240.0, and index 0 keeps its place.
                        val angle = stepAngle * index
                        // The same fixed offset is scaled by cos and sin, then added to the
                        // latitude and longitude.
                        val dx = 0.00006
                        val dy = 0.00006
                        item2.latitude += dx * cos(angle)
                        item2.longitude += dy * sin(angle)
                    }
                }
            }
        }
    }

    suspend fun savePois(countries: List<CountryDigest>) = withContext(ioDispatcher) {
        // A missing response body ends the call with null before anything in the store changes.
        val poiList = RequestFactory.poisSync(clientProvider, countries, this)().await().data as POIData?
            ?: return@withContext null
        val data = poiList.data
        // A null or empty country list leaves the store untouched.
        if (data.isNullOrEmpty()) {
            return@withContext null
        }

        data.forEach { country ->
            if (country.pois.isNotEmpty()) {
                // Old POIs are deleted first so that stale entries for this country do not remain
                // beside the new ones.
                db.deletePoisOfCountry(country.countryDigest.countryId)

                val pois = country.pois.toClusterItems()
                // The offsets are applied before saving, so the stored coordinates already include
                // them.
                spreadOverlappingMarkers(pois)
                db.savePoiItems(pois)
                db.updateCountry(country.countryDigest)
            }
        }
    }

    // Stores every country, then loads the matching country's POIs first and the rest afterwards.
    suspend fun loadAllPois() = withContext(ioDispatcher) {
        // The request is sent with an empty country list, unlike the refresh in `load`.
        val poiList = RequestFactory.poisSync(clientProvider, emptyList(), this)().await().data as POIData?
            ?: return@withContext null
        db.clearPois(poiList.services)

        val filtered = mutableListOf<CountryDigest>()
        poiList.data.forEach {
            val country = it.countryDigest
            db.insertCountry(country)

            // A country's id is compared with `FlagsConfig.appVersion` to decide whether it is
            // fetched at once or deferred.
            val appVersion = FlagsConfig.appVersion
            if (country.countryId == appVersion) {
                savePois(listOf(country))
            } else {
                filtered.add(country)
            }
        }

        // All deferred countries are fetched together in one request after the loop.
        savePois(filtered)
    }
}
