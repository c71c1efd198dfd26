/*
 * Declares access to the lat/lng bounds of a visible region.
 */
package net.cytenix.googlemapsclustering.maps.model;

import org.jetbrains.annotations.NotNull;

public interface IVisibleRegion {

    @NotNull
    public LatLngBounds getGetLatLngBounds();
}
