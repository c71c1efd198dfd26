/*
 * Helpers for points of interest: sorting them by distance, formatting distances for display, a
 * configured default map position, and mappings from service model types to app types.
 */
package app.icons

import android.location.Location
import app.flags.AppConfig
import app.utils.DistanceUtils
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIService
import entities.FilterItem
import poi.PoiItem
import net.cytenix.googlemapsclustering.maps.model.LatLng
import kotlin.math.roundToInt

/**
 * Writes each item's distance from the center into the item itself, then returns a new list
 * ordered nearest first; a null center or a null list returns the receiver unchanged.
 */
fun List<PoiItem>?.sortByDistance(listCenter: Location?): List<PoiItem>? {
    listCenter ?: return this

    val listCenterGMS = LatLng(listCenter.latitude, listCenter.longitude)

    this?.let {
        it.forEach { poiItem ->
            poiItem.setDistance(DistanceUtils.distance(listCenterGMS, LatLng(poiItem.latitude, poiItem.longitude)))
        }
        return it.sortedBy { item -> item.distance }
    }

    return this
}

/**
 * Distances are in meters: 742.6 gives 743m, 12345 gives 12km, and from 500490 upward the text
 * stays at 500km; exactly zero gives an empty string.
 */
fun formatDistance(distance: Double): String {
    return when {
        distance == 0.0 -> ""
        distance < 1000 -> "${distance.roundToInt()}m"
        distance / 1000 < 500.49 -> "${(distance / 1000).roundToInt()}km"
        else -> "500km"
    }
}

fun defaultLocation(): LatLng {
    return LatLng(AppConfig.valueG, AppConfig.valueH)
}

fun List<CountryDigest>.toCountryDigests(): List<CountryDigest> {
    return map {
        CountryDigest(it.countryId, it.digest)
    }
}

fun List<POIItem>.toClusterItems(): List<PoiItem> {
    return map {
        PoiItem(
            it.id,
            it.countryId,
            it.countryName,
            it.status,
            it.type,
            it.lon,
            it.lat,
            it.name,
            it.address,
            it.city,
            it.services
        )
    }
}

fun List<POIService>.toServices(): List<FilterItem> {
    return map {
        FilterItem(
            it.id,
            it.name
        )
    }
}
