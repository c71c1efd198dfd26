// Stand-in for the map-clustering library's missing core: groups the items lying within a fixed on-screen radius of each
// other at the camera's zoom, draws each group of at least minClusterSize items as one marker and the
// rest as single markers, and reclusters whenever the camera stops.
package net.cytenix.googlemapsclustering;

import android.content.Context;

import net.cytenix.googlemapsclustering.maps.MapClient;
import net.cytenix.googlemapsclustering.maps.MapKit;
import net.cytenix.googlemapsclustering.maps.model.LatLng;
import net.cytenix.googlemapsclustering.maps.model.Marker;
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements MapKit.OnCameraIdleListener, MapKit.OnMarkerClickListener {
    public interface Callbacks<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);

        boolean onClusterItemClick(T item);
    }

    private static final float CLUSTER_RADIUS_DP = 40f;

    private final MapClient map;
    private final float radiusPx;
    private final List<T> items = new ArrayList<>();
    private List<Cluster<T>> clusters = new ArrayList<>();
    private IconGenerator iconGenerator;
    private Callbacks<T> callbacks;
    private int minClusterSize = 2;

    public ClusterManager(Context context, MapClient map) {
        this.map = map;
        this.radiusPx = CLUSTER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        map.setOnMarkerClickListener(this);
    }

    public void setIconGenerator(IconGenerator iconGenerator) {
        this.iconGenerator = iconGenerator;
    }

    public void setCallbacks(Callbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        onCameraIdle();
    }

    /** An item's position or look changed: draw again. */
    public void reloadClusterItem(T item) {
        if (items.contains(item)) {
            onCameraIdle();
        }
    }

    /** The groups as last drawn. */
    public List<Cluster<T>> getClusters() {
        return clusters;
    }

    @Override
    public void onCameraIdle() {
        clusters = cluster(items, map.getCameraPosition().getZoom());
        map.clear();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getItems().size() >= minClusterSize) {
                MarkerOptions options = new MarkerOptions().position(new LatLng(cluster.getLatitude(), cluster.getLongitude()));
                if (iconGenerator != null) {
                    options.icon(iconGenerator.getClusterIcon(cluster));
                }
                map.addMarker(options).setTag(cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude()));
                    if (iconGenerator != null) {
                        options.icon(iconGenerator.getClusterItemIcon(item));
                    }
                    map.addMarker(options).setTag(item);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMarkerClick(Marker marker) {
        Object tag = marker.getTag();
        if (callbacks == null || tag == null) {
            return false;
        }
        return tag instanceof Cluster ? callbacks.onClusterClick((Cluster<T>) tag) : callbacks.onClusterItemClick((T) tag);
    }

    /** Greedy: each item not yet taken starts a group with every free item within the radius of it. */
    private List<Cluster<T>> cluster(List<T> all, float zoom) {
        double scale = 256 * Math.pow(2, zoom);
        int n = all.size();
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            T item = all.get(i);
            double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, item.getLatitude()))));
            x[i] = (item.getLongitude() / 360 + 0.5) * scale;
            y[i] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        }
        boolean[] taken = new boolean[n];
        List<Cluster<T>> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (taken[i]) {
                continue;
            }
            List<T> group = new ArrayList<>();
            for (int j = i; j < n; j++) {
                if (!taken[j] && Math.hypot(x[j] - x[i], y[j] - y[i]) <= radiusPx) {
                    taken[j] = true;
                    group.add(all.get(j));
                }
            }
            result.add(new Cluster<>(group));
        }
        return result;
    }
}
