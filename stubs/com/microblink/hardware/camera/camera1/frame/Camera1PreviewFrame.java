// Stand-in for Microblink's Camera1 preview frame (its camera layer is not served): the frame
// settings and buffers a preview frame is made with; frames are handed on to the listener.
package com.microblink.hardware.camera.camera1.frame;

import com.microblink.secured.FrameListener;

public class Camera1PreviewFrame {
    public final int format;
    public final int limitOrientation;
    public final int bufferCount;
    private final PreviewCallback previewCallback;
    private final FrameListener frameListener;

    public Camera1PreviewFrame(int format, int limitOrientation, int bufferCount, PreviewCallback previewCallback, FrameListener frameListener) {
        this.format = format;
        this.limitOrientation = limitOrientation;
        this.bufferCount = bufferCount;
        this.previewCallback = previewCallback;
        this.frameListener = frameListener;
    }

    public void deliver(byte[] data) {
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(data);
        }
        if (frameListener != null) {
            frameListener.onFrame(data);
        }
    }
}
