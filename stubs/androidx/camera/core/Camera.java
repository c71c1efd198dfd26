// Stand-in for AndroidX CameraX (not served): a camera bound to a lifecycle.
package androidx.camera.core;

public final class Camera {
    private final CameraSelector selector;

    public Camera(CameraSelector selector) {
        this.selector = selector;
    }

    public CameraSelector getSelector() {
        return selector;
    }
}
