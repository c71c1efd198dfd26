/*
 * Declares read access to a bounding box's southwest and northeast corners.
 */
package net.cytenix.googlemapsclustering.maps.model;

import org.jetbrains.annotations.NotNull;

public interface ILatLngBounds {

    @NotNull
    LatLng getSouthwest();

    @NotNull
    LatLng getNortheast();
}
