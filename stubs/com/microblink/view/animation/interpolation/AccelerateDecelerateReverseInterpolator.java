// Stand-in for Microblink's there-and-back interpolator: eases from 0 to 1 in the first half and
// back to 0 in the second.
package com.microblink.view.animation.interpolation;

import android.view.animation.Interpolator;

public class AccelerateDecelerateReverseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float x = input < 0.5f ? input * 2 : (1 - input) * 2;
        return (float) (Math.cos((x + 1) * Math.PI) / 2.0 + 0.5);
    }
}
