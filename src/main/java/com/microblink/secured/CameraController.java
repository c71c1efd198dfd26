/*
 * Declares the controls for a camera-bound component: starting, pausing, resuming, stopping,
 * resetting and disposing it, enabling it, giving it target areas, and reporting its state and
 * support.
 */
package com.microblink.secured;

import android.graphics.Rect;
import android.hardware.Camera;

public interface CameraController {

    void start();

    boolean isStarted();

    void resume();

    void pause();

    boolean isPaused();

    void dispose();

    void stop();

    boolean isRunning();

    void reset();

    void setCamera(Camera camera);

    void setEnabled(boolean enabled);

    void setAreas(Rect[] areas);

    boolean isSupported();
}
