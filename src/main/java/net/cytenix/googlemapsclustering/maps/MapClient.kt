/*
 * Adapts a HuaweiMap to the IMapClient interface. Calls that take this package's marker options or
 * camera updates unwrap them before delegating. Markers, camera positions, projections and clicked
 * points coming back are wrapped in this package's classes. Each listener setter installs an
 * anonymous Huawei listener that forwards every event to the MapKit listener passed in, converting
 * Huawei LatLng and Marker arguments on the way. The UiSettings wrapper is built once at
 * construction, while camera position and projection wrappers are created anew on each call.
 */
package net.cytenix.googlemapsclustering.maps

import com.huawei.hms.maps.HuaweiMap
import net.cytenix.googlemapsclustering.maps.model.CameraPosition
import net.cytenix.googlemapsclustering.maps.model.Marker
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions

class MapClient(private val _delegate: HuaweiMap) : IMapClient {

    /**
     * Set once in init from the delegate's uiSettings, so getUiSettings returns this same wrapper
     * every time even though its declared return type allows null.
     */
    private var _mSettings: UiSettings

    init {
        _mSettings = UiSettings(_delegate.uiSettings)
    }

    override fun addMarker(options: MarkerOptions): Marker {
        return Marker(_delegate.addMarker(options.unwrap()))
    }

    override fun animateCamera(update: CameraUpdate) {
        _delegate.animateCamera(update.unwrap())
    }

    /**
     * A Huawei callback is registered even when callback is null; the safe calls then simply drop
     * the cancel and finish events.
     */
    override fun animateCamera(update: CameraUpdate, callback: MapKit.CancelableCallback?) {
        _delegate.animateCamera(update.unwrap(), object : HuaweiMap.CancelableCallback {
            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onFinish() {
                callback?.onFinish()
            }
        })
    }

    /**
     * duration goes to the Huawei map unchanged; callback handling matches the two-argument
     * overload.
     */
    override fun animateCamera(
        update: CameraUpdate,
        duration: Int,
        callback: MapKit.CancelableCallback?
    ) {
        _delegate.animateCamera(update.unwrap(), duration, object : HuaweiMap.CancelableCallback {
            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onFinish() {
                callback?.onFinish()
            }
        })
    }

    override fun clear() {
        _delegate.clear()
    }

    /**
     * Each call builds a new wrapper around the delegate's camera position at that moment.
     */
    override fun getCameraPosition(): CameraPosition {
        return CameraPosition(_delegate.cameraPosition)
    }

    override fun getMaxZoomLevel(): Float {
        return _delegate.maxZoomLevel
    }

    /**
     * A new Projection is built on every call, and its constructor reads the delegate's visible
     * region at that time.
     */
    override fun getProjection(): Projection {
        return Projection(_delegate.projection)
    }

    override fun getUiSettings(): UiSettings? {
        return _mSettings
    }

    override fun moveCamera(update: CameraUpdate) {
        _delegate.moveCamera(update.unwrap())
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        _delegate.isMyLocationEnabled = enabled
    }

    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener) {
        _delegate.setOnCameraIdleListener(object : HuaweiMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                listener.onCameraIdle()
            }
        })
    }

    override fun setOnMapClickListener(listener: MapKit.OnMapClickListener) {
        _delegate.setOnMapClickListener(object : HuaweiMap.OnMapClickListener {
            override fun onMapClick(latlng: com.huawei.hms.maps.model.LatLng) {
                listener.onMapClick(net.cytenix.googlemapsclustering.maps.model.LatLng(latlng))
            }
        })
    }

    override fun setOnMapLoadedCallback(callback: MapKit.OnMapLoadedCallback) {
        _delegate.setOnMapLoadedCallback(object : HuaweiMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                callback.onMapLoaded()
            }
        })
    }

    /**
     * The listener's Boolean result is handed back to the Huawei map unchanged.
     */
    override fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener) {
        _delegate.setOnMarkerClickListener(object : HuaweiMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: com.huawei.hms.maps.model.Marker): Boolean {
                return listener.onMarkerClick(net.cytenix.googlemapsclustering.maps.model.Marker(marker))
            }
        })
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        _delegate.setPadding(left, top, right, bottom)
    }
}
