/*
 * Computes the distance between two of this package's LatLng points by unwrapping both and calling
 * the Huawei DistanceCalculator; HELPER is one shared stateless instance.
 */
package net.cytenix.googlemapsclustering.maps

import com.huawei.hms.maps.common.util.DistanceCalculator
import net.cytenix.googlemapsclustering.maps.model.LatLng

class Utils {
    companion object {
        val HELPER = object : IUtils {
            override fun computeDistanceBetween(currentPosition: LatLng, dest: LatLng): Double {
                return DistanceCalculator.computeDistanceBetween(
                    currentPosition.unwrap(),
                    dest.unwrap()
                )
            }
        }
    }
}
