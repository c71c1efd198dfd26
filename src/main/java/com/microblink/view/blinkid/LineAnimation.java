/*
 * Moves the overlay's scan line down from its recorded start by the interpolated fraction of the
 * scan rect height on each frame.
 */
package com.microblink.view.blinkid;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class LineAnimation extends Animation {
    final BlinkidCameraOverlay overlay;
    public LineAnimation(BlinkidCameraOverlay overlay ) {
        super();
        this.overlay = overlay;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float y = BlinkidCameraOverlay.getScanRect(overlay).height() * interpolatedTime;
        BlinkidCameraOverlay.getScanLineImg(overlay).setY(BlinkidCameraOverlay.getLineStartY(overlay) + y );
    }
}
