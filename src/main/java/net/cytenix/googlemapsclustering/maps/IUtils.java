/*
 * Declares a distance calculation between two LatLng points, returned as a double.
 */
package net.cytenix.googlemapsclustering.maps;

import net.cytenix.googlemapsclustering.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

public interface IUtils {

    public double computeDistanceBetween(@NotNull LatLng from, @NotNull LatLng to);
}
