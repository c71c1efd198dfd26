// Stand-in for Microblink's camera-frame listener.
package com.microblink.secured;

public interface FrameListener {
    void onFrame(byte[] frame);
}
