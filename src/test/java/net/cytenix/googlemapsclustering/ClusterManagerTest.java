package net.cytenix.googlemapsclustering;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import com.huawei.hms.maps.HuaweiMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.cytenix.googlemapsclustering.maps.CameraUpdateFactory;
import net.cytenix.googlemapsclustering.maps.MapClient;
import net.cytenix.googlemapsclustering.maps.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The locator's marker clustering: nearby points share a marker, far ones (or zoomed-in ones) do not. */
@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {
    static final class Point implements ClusterItem {
        final double lat;
        final double lng;

        Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public double getLatitude() {
            return lat;
        }

        @Override
        public double getLongitude() {
            return lng;
        }
    }

    private static List<Integer> sizes(ClusterManager<Point> manager) {
        List<Integer> sizes = new ArrayList<>();
        for (Cluster<Point> cluster : manager.getClusters()) {
            sizes.add(cluster.getItems().size());
        }
        return sizes;
    }

    @Test
    public void groupsNearbyMarkersAndSplitsFarOnes() {
        MapClient map = new MapClient(new HuaweiMap(1080, 1920));
        map.moveCamera(CameraUpdateFactory.Companion.getFACTORY().newLatLngZoom(new LatLng(42.6977, 23.3219), 14f));
        ClusterManager<Point> manager = new ClusterManager<>(RuntimeEnvironment.getApplication(), map);
        map.setOnCameraIdleListener(manager);

        Point a = new Point(42.6977, 23.3219);
        Point b = new Point(42.6979, 23.3221); // about 27 m from a
        Point far = new Point(42.1354, 24.7453); // another city
        manager.setItems(Arrays.asList(a, b, far));

        assertEquals(Arrays.asList(2, 1), sizes(manager));
        assertEquals(Arrays.asList(a, b), manager.getClusters().get(0).getItems());
        assertEquals(42.6978, manager.getClusters().get(0).getLatitude(), 1e-9);

        // Zoomed in to the street, the two nearby points are far apart on screen and split up.
        map.moveCamera(CameraUpdateFactory.Companion.getFACTORY().newLatLngZoom(new LatLng(42.6978, 23.322), 20f));
        assertEquals(Arrays.asList(1, 1, 1), sizes(manager));
    }
}
