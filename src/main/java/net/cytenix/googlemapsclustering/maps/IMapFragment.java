/*
 * Declares asynchronous access to the map, delivered through MapKit.OnMapReadyCallback.
 */
package net.cytenix.googlemapsclustering.maps;

import org.jetbrains.annotations.NotNull;

public interface IMapFragment {

    public void getMapAsync(@NotNull MapKit.OnMapReadyCallback callback);
}
