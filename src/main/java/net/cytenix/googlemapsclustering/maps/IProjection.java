/*
 * Declares conversion from a LatLng to a screen Point and access to the currently visible region.
 */
package net.cytenix.googlemapsclustering.maps;

import android.graphics.Point;

import net.cytenix.googlemapsclustering.maps.model.LatLng;
import net.cytenix.googlemapsclustering.maps.model.VisibleRegion;

import org.jetbrains.annotations.NotNull;

public interface IProjection {

    @NotNull
    public Point toScreenLocation(@NotNull LatLng latLng);

    @NotNull
    public VisibleRegion getGetVisibleRegion();
}
