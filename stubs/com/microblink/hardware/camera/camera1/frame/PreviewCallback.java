// Stand-in for Microblink's Camera1 preview-buffer callback (its camera layer is not served).
package com.microblink.hardware.camera.camera1.frame;

public interface PreviewCallback {
    void onPreviewFrame(byte[] data);
}
