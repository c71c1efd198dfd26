// Stand-in for Huawei HMS Scan Kit: the camera view that scans continuously. There is no camera
// here: the picture it sees is the image file named by the system property "hms.scan.image" (set by
// the run); it is decoded with ZXing on each start and resume while scanning is not paused.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

public class RemoteView extends FrameLayout {
    private final int format;
    private OnResultCallback callback;
    private boolean scanning;
    private boolean light;

    private RemoteView(Activity activity, int format) {
        super(activity);
        this.format = format;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        scanning = true;
    }

    public void onStart() {
        scanPicture();
    }

    public void onResume() {
        scanPicture();
    }

    private void scanPicture() {
        String path = System.getProperty("hms.scan.image");
        if (!scanning || callback == null || path == null) {
            return;
        }
        Bitmap picture;
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            picture = null;
        }
        if (picture != null) {
            HmsScan[] found = ScanUtil.decode(picture, format);
            if (found.length > 0) {
                callback.onResult(found);
            }
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callback = null;
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void resumeContinuouslyScan() {
        scanning = true;
    }

    /** Torch on or off; there is no torch to switch. */
    public void switchLight() {
        light = !light;
    }

    public boolean getLightStatus() {
        return light;
    }

    public static class Builder {
        private Activity activity;
        private int format = HmsScanBase.ALL_SCAN_TYPE;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, format);
        }
    }
}
