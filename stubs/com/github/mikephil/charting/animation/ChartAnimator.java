// Stand-in for MPAndroidChart's ChartAnimator: this stand-in does not animate, so both phases stay at 1 (all shown).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
