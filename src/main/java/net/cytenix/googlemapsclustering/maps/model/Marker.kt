/*
 * Adapts an HMS map marker to IMarker, forwarding each getter and setter to the wrapped marker and
 * converting between wrapper and HMS coordinate and icon types.
 */
package net.cytenix.googlemapsclustering.maps.model

import com.huawei.hms.maps.model.Marker as HmsMarker

class Marker(private val _delegate: HmsMarker) : IMarker {
    override fun getTag(): Any? = _delegate.tag

    /**
     * Builds a fresh LatLng wrapper on every call, so it shows the current position, but two calls
     * return distinct objects.
     */
    override fun getPosition(): LatLng = LatLng(_delegate.position)

    override fun setPosition(value: LatLng) {
        _delegate.position = value.unwrap()
    }

    override fun remove() {
        _delegate.remove()
    }

    override fun setAlpha(alpha: Float) {
        _delegate.alpha = alpha
    }

    override fun setIcon(markerIcon: BitmapDescriptor) {
        _delegate.setIcon(markerIcon.unwrap())
    }

    override fun setSnippet(snippet: String?) {
        _delegate.snippet = snippet
    }

    override fun setTag(tag: Any) {
        _delegate.tag = tag
    }

    override fun setTitle(title: String?) {
        _delegate.title = title
    }

    override fun setZIndex(zIndex: Float) {
        _delegate.zIndex = zIndex
    }
}
