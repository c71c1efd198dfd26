// Stand-in for Microblink's Camera2 frame (its camera layer is not served): reads its pixels from
// the source.
package com.microblink.hardware.camera.camera2.frame;

public class Camera2Frame {
    private final Camera2Source source;

    public Camera2Frame(Camera2Source source) {
        this.source = source;
    }

    public byte[] getData() {
        return source == null ? null : source.acquireLatest();
    }
}
