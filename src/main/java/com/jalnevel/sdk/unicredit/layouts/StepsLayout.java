package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of step marks above an identification screen: the marks (child views) up to the
 * current step are shown activated, the others not.
 */
public class StepsLayout extends LinearLayout {

    public StepsLayout(Context context) {
        super(context);
    }

    public StepsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks steps 1..step (1-based) as done; with animate the marks fade in. */
    public void setStep(int step, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setActivated(i < step);
            if (animate && i < step) {
                getChildAt(i).setAlpha(0f);
                getChildAt(i).animate().alpha(1f).start();
            }
        }
    }
}
