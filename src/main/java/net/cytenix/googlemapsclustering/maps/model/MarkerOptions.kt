/*
 * Builds HMS marker options: each setter forwards to an internally created HMS MarkerOptions and
 * returns this for chaining, and unwrap hands the collected options to the map SDK.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.MarkerOptions as HmsMarkerOptions

class MarkerOptions : IMarkerOptions {
    /**
     * Created together with the wrapper, so every chained call changes this one HMS object.
     */
    private val _delegate = HmsMarkerOptions()

    override fun alpha(alpha: Float): MarkerOptions {
        _delegate.alpha(alpha)
        return this
    }

    override fun icon(icon: BitmapDescriptor): MarkerOptions {
        _delegate.icon(icon.unwrap())
        return this
    }

    override fun position(latLng: LatLng): MarkerOptions {
        _delegate.position(latLng.unwrap())
        return this
    }

    override fun snippet(snippet: String?): MarkerOptions {
        _delegate.snippet(snippet)
        return this
    }

    override fun title(title: String?): MarkerOptions {
        _delegate.title(title)
        return this
    }

    override fun zIndex(zIndex: Float): MarkerOptions {
        _delegate.zIndex(zIndex)
        return this
    }

    fun unwrap() = _delegate
}
