// Stand-in for Huawei HMS Maps: camera changes, worked out on the map's Web Mercator projection.
package com.huawei.hms.maps;

import android.graphics.Point;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> new CameraPosition(latLng, map.getCameraPosition().zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom));
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double[] sw = Projection.world(bounds.southwest, 0);
            double[] ne = Projection.world(bounds.northeast, 0);
            double width = Math.max(Math.abs(ne[0] - sw[0]), 1e-9);
            double height = Math.max(Math.abs(sw[1] - ne[1]), 1e-9);
            double fit = Math.min((map.width - 2.0 * padding) / width, (map.height - 2.0 * padding) / height);
            float zoom = (float) Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), Math.log(fit) / Math.log(2)));
            LatLng center = Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0);
            return new CameraPosition(center, zoom);
        });
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            Projection projection = map.getProjection();
            Point center = projection.toScreenLocation(camera.target);
            return new CameraPosition(projection.fromScreenLocation(new Point(Math.round(center.x + xPixel), Math.round(center.y + yPixel))), camera.zoom);
        });
    }
}
