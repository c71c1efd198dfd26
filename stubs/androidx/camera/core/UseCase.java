// Stand-in for AndroidX CameraX (not served): something bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    Camera camera;

    /** Bound by the camera provider; null when unbound. */
    public void bindCamera(Camera camera) {
        this.camera = camera;
    }
}
