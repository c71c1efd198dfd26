// Stand-in for Microblink's Camera2 image source (its camera layer is not served).
package com.microblink.hardware.camera.camera2.frame;

public interface Camera2Source {
    byte[] acquireLatest();
}
