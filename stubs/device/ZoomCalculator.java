// Stand-in for the document-reader SDK's pinch-zoom calculation: the new zoom from the current one and the
// gesture's scale factor, kept between 1x and the customization's zoom limit.
package device;

import com.ralnevio.common.RegCameraFragment;
import com.ralnevio.documentreader.api.ViewDefaults;

public final class ZoomCalculator {
    private ZoomCalculator() {
    }

    public static float calculate(RegCameraFragment camera, float scaleFactor) {
        float max = (float) Math.max(1, ViewDefaults.getZoomLimit());
        return Math.max(1f, Math.min(max, camera.getZoom() * scaleFactor));
    }
}
