/*
 * Wraps an HMS bitmap descriptor behind IBitmapDescriptor, and unwrap returns it for passing back
 * to the map SDK.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.BitmapDescriptor as HmsBitmapDescriptor

class BitmapDescriptor(private val _delegate: HmsBitmapDescriptor) : IBitmapDescriptor {
    fun unwrap() = _delegate
}
