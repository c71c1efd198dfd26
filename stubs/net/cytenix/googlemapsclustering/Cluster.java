// Stand-in for the map-clustering library's missing core: items drawn as one marker, at their mean position.
package net.cytenix.googlemapsclustering;

import java.util.Collections;
import java.util.List;

public final class Cluster<T extends ClusterItem> {
    private final List<T> items;
    private final double latitude;
    private final double longitude;

    Cluster(List<T> items) {
        this.items = Collections.unmodifiableList(items);
        double lat = 0;
        double lng = 0;
        for (T item : items) {
            lat += item.getLatitude();
            lng += item.getLongitude();
        }
        latitude = lat / items.size();
        longitude = lng / items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
