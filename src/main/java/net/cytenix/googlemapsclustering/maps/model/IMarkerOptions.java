/*
 * Declares builder-style setters for a marker's icon, alpha, snippet, title, z-index and position.
 * Each returns a non-null MarkerOptions, so calls can chain.
 */
package net.cytenix.googlemapsclustering.maps.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMarkerOptions {

    @NotNull
    public MarkerOptions icon(@NotNull BitmapDescriptor bitmapDescriptor);

    @NotNull
    public MarkerOptions alpha(float alpha);

    @NotNull
    public MarkerOptions snippet(@Nullable String snippet);

    @NotNull
    public MarkerOptions title(@Nullable String title);

    @NotNull
    public MarkerOptions zIndex(float zIndex);

    @NotNull
    public MarkerOptions position(@NotNull LatLng position);
}
