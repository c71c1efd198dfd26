/*
 * Wraps an HMS coordinate pair and copies latitude and longitude at construction; the secondary
 * constructor builds the underlying HMS object from plain values.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.LatLng as HmsLatLng

class LatLng(private val _delegate: HmsLatLng) : ILatLng {
    override val latitude: Double = _delegate.latitude
    override val longitude: Double = _delegate.longitude

    constructor(latitude: Double, longitude: Double) : this(
        HmsLatLng(
            latitude,
            longitude
        )
    )

    fun unwrap() = _delegate
}
