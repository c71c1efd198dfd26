/*
 * Wraps HMS bounds and exposes the corners as LatLng wrappers built once at construction; the
 * secondary constructor unwraps two wrapper corners into new HMS bounds.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.LatLngBounds as HmsLatLngBounds

class LatLngBounds(private val _delegate: HmsLatLngBounds) : ILatLngBounds {
    /**
     * The corner wrappers are built from copied coordinates rather than wrapping the HMS corner
     * objects directly.
     */
    private val northeast: LatLng =
        LatLng(_delegate.northeast.latitude, _delegate.northeast.longitude)
    private val southwest: LatLng =
        LatLng(_delegate.southwest.latitude, _delegate.southwest.longitude)

    constructor(southwest: LatLng, northeast: LatLng) : this(
        HmsLatLngBounds(
            southwest.unwrap(),
            northeast.unwrap()
        )
    )

    override fun getNortheast() = northeast

    override fun getSouthwest() = southwest

    fun unwrap() = _delegate
}
