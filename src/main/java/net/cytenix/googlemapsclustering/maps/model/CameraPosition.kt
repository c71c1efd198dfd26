/*
 * Wraps an HMS camera position; zoom is copied once at construction and is not read live.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.CameraPosition as HmsCameraPosition

class CameraPosition(private val _delegate: HmsCameraPosition) : ICameraPosition {
    override val zoom: Float = _delegate.zoom

    fun unwrap() = _delegate
}
