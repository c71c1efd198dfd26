/*
 * Groups, as nested types, the callback and listener interfaces that IMapClient and IMapFragment
 * accept.
 */
package net.cytenix.googlemapsclustering.maps;

import net.cytenix.googlemapsclustering.maps.model.LatLng;
import net.cytenix.googlemapsclustering.maps.model.Marker;

import org.jetbrains.annotations.NotNull;

public final class MapKit {

    /**
     * Passed to animateCamera, with one method for finishing and one for cancelling.
     */
    public static interface CancelableCallback {
        public void onFinish();

        public void onCancel();
    }

    /**
     * Receives a MapClient once the map is available through IMapFragment.getMapAsync.
     */
    public interface OnMapReadyCallback {
        void onMapReady(@NotNull MapClient googleMap);
    }

    public interface OnMarkerClickListener {
        public boolean onMarkerClick(@NotNull Marker marker);
    }

    public interface OnMapClickListener {
        public void onMapClick(@NotNull LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        public void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        public void onCameraIdle();
    }
}
