// Stand-in for Huawei HMS Maps: a change of the camera, applied to a map.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(HuaweiMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
