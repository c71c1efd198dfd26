// Stand-in for the map-clustering library's missing core: the marker images for clusters and single items.
package net.cytenix.googlemapsclustering;

import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptor;

public interface IconGenerator {
    BitmapDescriptor getClusterIcon(Cluster<?> cluster);

    BitmapDescriptor getClusterItemIcon(ClusterItem clusterItem);
}
