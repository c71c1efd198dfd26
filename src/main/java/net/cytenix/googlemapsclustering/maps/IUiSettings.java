/*
 * Declares switches for the map toolbar, the my-location button and rotation gestures.
 */
package net.cytenix.googlemapsclustering.maps;

public interface IUiSettings {

    void setMapToolbarEnabled(boolean toolbarEnabled);

    void setMyLocationButtonEnabled(boolean locationButtonEnabled);

    void setRotateGesturesEnabled(boolean rotationGesturesEnabled);
}
