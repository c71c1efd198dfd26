/*
 * Forwards the toolbar, my-location button and rotate-gesture switches to the Huawei UiSettings it
 * wraps; MapClient creates one per client.
 */
package net.cytenix.googlemapsclustering.maps

class UiSettings(private val _delegate: com.huawei.hms.maps.UiSettings) : IUiSettings {
    override fun setMapToolbarEnabled(enabled: Boolean) {
        _delegate.isMapToolbarEnabled = enabled
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        _delegate.isMyLocationButtonEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        _delegate.isRotateGesturesEnabled = enabled
    }
}
