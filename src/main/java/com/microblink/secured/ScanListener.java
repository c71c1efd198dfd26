/*
 * Declares methods with no state of its own: a timeout test, time and progress getters, an
 * activity flag, lifecycle calls, and orientation and region setters.
 */
package com.microblink.secured;

import android.graphics.RectF;

import com.microblink.hardware.orientation.Orientation;

public interface ScanListener {

    boolean checkTimeout(long startTime);

    long getElapsedTime();

    long getStartTime();

    boolean isActive();

    void onPause();

    void onStart();

    void reset();

    void setOrientation(Orientation orientation);

    void setRegion(RectF region);

    double getProgress();
}
