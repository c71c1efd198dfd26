/*
 * Wraps a Huawei CameraUpdate; unwrap returns it for map calls.
 */
package net.cytenix.googlemapsclustering.maps

class CameraUpdate(private val _delegate: com.huawei.hms.maps.CameraUpdate) : ICameraUpdate {
    fun unwrap() = _delegate
}
