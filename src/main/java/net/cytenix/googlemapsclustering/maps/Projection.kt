/*
 * Wraps a Huawei Projection: the visible region is wrapped once at construction, and LatLng points
 * are unwrapped so the delegate can map them to screen pixels.
 */
package net.cytenix.googlemapsclustering.maps

import android.graphics.Point
import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.VisibleRegion

class Projection(private val _delegate: com.huawei.hms.maps.Projection) : IProjection {

    private val getVisibleRegion: VisibleRegion

    init {
        getVisibleRegion = VisibleRegion(_delegate.visibleRegion)
    }

    override fun getGetVisibleRegion() = getVisibleRegion

    override fun toScreenLocation(location: LatLng): Point {
        return _delegate.toScreenLocation(location.unwrap())
    }
}
