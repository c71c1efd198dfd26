/*
 * Declares the factory for CameraUpdate values that fit bounds with padding, centre on a point
 * with or without zoom, apply a whole camera position, or scroll by pixel offsets.
 */
package net.cytenix.googlemapsclustering.maps;

import net.cytenix.googlemapsclustering.maps.model.CameraPosition;
import net.cytenix.googlemapsclustering.maps.model.LatLng;
import net.cytenix.googlemapsclustering.maps.model.LatLngBounds;

import org.jetbrains.annotations.NotNull;

public interface ICameraUpdateFactory {

    @NotNull
    public CameraUpdate newLatLngBounds(@NotNull LatLngBounds bounds, int padding);

    @NotNull
    public CameraUpdate newLatLng(@NotNull LatLng latLng);

    @NotNull
    public CameraUpdate newCameraPosition(@NotNull CameraPosition cameraPosition);

    @NotNull
    public CameraUpdate newLatLngZoom(@NotNull LatLng latLong, float zoom);

    @NotNull
    public CameraUpdate scrollBy(float xPixel, float yPixel);
}
