// Stand-in for the map-clustering library's missing core: a point that can be clustered.
package net.cytenix.googlemapsclustering;

public interface ClusterItem {
    double getLatitude();

    double getLongitude();
}
