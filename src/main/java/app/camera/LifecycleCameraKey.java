/*
 * Immutable pair of a LifecycleOwner and a camera id that acts as a map key. The constructor
 * rejects null for either part, which lets equals and hashCode call them without null checks.
 * Equality accepts any ActionCallback.Key and compares both parts through its getters.
 */
package app.camera;

import androidx.lifecycle.LifecycleOwner;

import adapter.Base64Encoder;

public final class LifecycleCameraKey extends ActionCallback.Key {
    public final LifecycleOwner lifecycleOwner;
    public final Base64Encoder.DataTypeException cameraId;

    public LifecycleCameraKey(LifecycleOwner lifecycleOwner, Base64Encoder.DataTypeException cameraId) {
        if (lifecycleOwner == null) {
            throw new NullPointerException("Null lifecycleOwner");
        }
        this.lifecycleOwner = lifecycleOwner;
        if (cameraId == null) {
            throw new NullPointerException("Null cameraId");
        }
        this.cameraId = cameraId;
    }

    /**
     * Returns the camera id of this key.
     */
    @Override
    public Base64Encoder.DataTypeException getCameraId() {
        return cameraId;
    }

    /**
     * Returns the {@link LifecycleOwner} of this key.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ActionCallback.Key) {
            ActionCallback.Key other = (ActionCallback.Key) o;
            // Compares through the other key's getters rather than its fields, so a different Key
            // implementation with equal parts is equal too.
            return lifecycleOwner.equals(other.getLifecycleOwner()) && cameraId.equals(other.getCameraId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With owner hash h1 and id hash h2 this computes (h1 ^ 1000003) * 1000003 ^ h2 in int
        // arithmetic, where overflow wraps silently.
        return (lifecycleOwner.hashCode() ^ 1000003) * 1000003 ^ cameraId.hashCode();
    }

    @Override
    public String toString() {
        return "Key{lifecycleOwner=" + lifecycleOwner + ", cameraId=" + cameraId + "}";
    }
}
