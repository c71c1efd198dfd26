/*
 * Runs a callback when an animation ends, but only while the given RfidActivity is not processing
 * a chip, so queued follow-up animations are dropped once reading has begun.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {

    private final Runnable callback;
    private final RfidActivity activity;

    public AnimationEndListener(RfidActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!activity.processingInProgress) {
            callback.run();
        }
    }
}
