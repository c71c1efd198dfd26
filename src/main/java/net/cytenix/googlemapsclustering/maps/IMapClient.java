/*
 * Declares the map operations callers rely on: camera moves and animations, padding, markers,
 * projection and UI settings. It also registers the MapKit listeners and callbacks for camera
 * idle, map load, map clicks and marker clicks.
 */
package net.cytenix.googlemapsclustering.maps;

import net.cytenix.googlemapsclustering.maps.model.CameraPosition;
import net.cytenix.googlemapsclustering.maps.model.Marker;
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMapClient {

    public void setMyLocationEnabled(boolean enabled);

    public void animateCamera(@NotNull CameraUpdate cameraUpdate);

    public void animateCamera(@NotNull CameraUpdate cameraUpdate, @Nullable MapKit.CancelableCallback callback);

    /**
     * Adds an int duration to the callback overload; the callback may still be null.
     */
    public void animateCamera(@NotNull CameraUpdate update, int duration, @Nullable MapKit.CancelableCallback callback);

    public void moveCamera(@NotNull CameraUpdate cameraUpdate);

    public void setPadding(int left, int top, int right, int bottom);

    @NotNull
    public CameraPosition getCameraPosition();

    public float getMaxZoomLevel();

    @NotNull
    public Marker addMarker(@NotNull MarkerOptions markerOptions);

    public void clear();

    @NotNull
    public Projection getProjection();

    /**
     * Unlike the other getters, this may return null, so callers check before use.
     */
    @Nullable
    public UiSettings getUiSettings();

    public void setOnCameraIdleListener(@NotNull MapKit.OnCameraIdleListener listener);

    public void setOnMapLoadedCallback(@NotNull MapKit.OnMapLoadedCallback callback);

    public void setOnMapClickListener(@NotNull MapKit.OnMapClickListener listener);

    public void setOnMarkerClickListener(@NotNull MapKit.OnMarkerClickListener listener);
}
