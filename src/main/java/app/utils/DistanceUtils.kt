package app.utils

import android.location.Location
import net.cytenix.googlemapsclustering.maps.model.LatLng

/**
 * Distances on the earth's surface between map points.
 */
object DistanceUtils {
    /** Meters between the two points (WGS84, as Location computes them). */
    fun distance(from: LatLng, to: LatLng): Double {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }
}
