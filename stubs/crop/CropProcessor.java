// Stand-in for the document-reader SDK's frame cropping: cuts the document area out of a frame (a null
// area keeps the whole frame).
package crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class CropProcessor {
    private final Rect area;

    private CropProcessor(Rect area) {
        this.area = area;
    }

    public Bitmap crop(Bitmap frame) {
        if (area == null || frame == null) {
            return frame;
        }
        Rect bounds = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        return bounds.intersect(area) ? Bitmap.createBitmap(frame, bounds.left, bounds.top, bounds.width(), bounds.height()) : frame;
    }

    public static final class Builder {
        private final Rect area;

        public Builder(Rect area) {
            this.area = area;
        }

        public CropProcessor build() {
            return new CropProcessor(area);
        }
    }
}
