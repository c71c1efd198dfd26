/*
 * Wraps an HMS visible region, converting its bounds to a LatLngBounds wrapper once at
 * construction and returning that same instance on each call.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.VisibleRegion as HmsVisibleRegion

class VisibleRegion(private val _delegate: HmsVisibleRegion) : IVisibleRegion {
    private val getLatLngBounds: LatLngBounds = LatLngBounds(_delegate.latLngBounds)

    override fun getGetLatLngBounds() = getLatLngBounds
}
